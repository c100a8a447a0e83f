/*
 * Note lifecycle timestamps: createdAt and updatedAt each default to construction time, and the
 * others default to null.
 */
package app.model2

import java.util.Date

data class NoteState(
    val createdAt: Date = Date(),
    var updatedAt: Date = Date(),
    var deletedAt: Date? = null,
    var destroyedAt: Date? = null,
    var archivedAt: Date? = null,
    var pinnedAt: Date? = null
)
