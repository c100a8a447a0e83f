/*
 * Pairs a Topic with a nullable Sync as one immutable value.
 */
package app.model2

data class SyncingTopic(
        val sync: Sync?,
        val topic: Topic
)
