/*
 * Topic owned by userId; id defaults to 0, and timestamps live in state.
 */
package app.model2

data class Topic(
        var id: Long = 0,
        var name: String = "",
        val userId: Long,
        var isEncrypted: Boolean = false,
        val state: TopicState = TopicState()
)
