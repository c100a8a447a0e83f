package app.handlers

import app.model.NoteWrapper
import app.model.Section
import java.text.DateFormat

/**
 * Returns the separator to insert between [before] and [after], or `null` if no separator
 * applies. Derived from the items' timestamps and the given date formatter.
 */
internal fun separatorBetween(
    before: NoteWrapper?,
    after: NoteWrapper?,
    dateFormat: DateFormat,
): Section? = when {
    // Top of list: surface the most-relevant header.
    before == null && after != null -> {
        val note = after.note
        // An updated date selects header type 1 with no date; otherwise type 2 carries the
        // creation date.
        val type = note.state.updatedAt != null
        Section(
            if (type) 1 else 2,
            if (type) null else note.state.createdAt,
        )
    }

    before != null && after != null -> {
        // No header above an item that has an updated date.
        if (after.note.state.updatedAt != null) {
            // Only the top-of-list header can come above an item with an updated date.
            null
        } else if (before.note.state.updatedAt != null ||
            dateFormat.format(before.note.state.createdAt) !=
            dateFormat.format(after.note.state.createdAt)
        ) {
            // Leaving the updated block or a date change starts a new date header.
            val note = after.note
            // after has no updated date here, so this always yields Section(2, after's creation
            // date).
            val type = note.state.updatedAt != null
            Section(
                if (type) 1 else 2,
                if (type) null else note.state.createdAt,
            )
        } else null
    }

    else -> null
}
