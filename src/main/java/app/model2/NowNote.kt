/*
 * Links a user to one note id, with its own timestamps.
 */
package app.model2

data class NowNote(
    val userId: Long,
    val noteId: Long,
    val state: NowState
)
