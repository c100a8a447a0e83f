/*
 * Holds one note's fields and lifecycle timestamps. The secondary constructor builds a note that
 * has not been stored yet, with id 0 and defaults filled in.
 */
package app.model2

data class Note(
    var id: Long,
    var topicId: Long,
    val userId: Long,
    var title: String?,
    var type: Int,
    var content: String,
    var extension: String?,
    var color: Int?,
    var dataVersion: Int,
    val state: NoteState
) {
    /**
     * Passes id 0. Content defaults to empty text and dataVersion to 1.
     */
    constructor(
        topicId: Long,
        userId: Long,
        title: String? = null,
        type: Int,
        content: String = "",
        extension: String? = null,
        color: Int? = null,
        dataVersion: Int = 1,
        state: NoteState = NoteState()
    ) : this(
        0,
        topicId,
        userId,
        title,
        type,
        content,
        extension,
        color,
        dataVersion,
        state
    )
}
