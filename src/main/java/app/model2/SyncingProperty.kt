/*
 * Pairs a Property with a nullable Sync as one immutable value.
 */
package app.model2

data class SyncingProperty(
        val sync: Sync?,
        val property: Property
)
