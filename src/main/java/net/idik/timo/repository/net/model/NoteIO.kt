/*
 * Carries a note as exchanged with the server and converts it into local models. It either writes
 * its fields into an existing Note and Sync in place, or builds a fresh Note, NoteState and Sync.
 * resolveConflict picks between those two paths by comparing text fields with a local note. The
 * topic id arrives here as a string, so callers pass the local numeric topic id for each
 * conversion.
 */
package net.idik.timo.repository.net.model

import androidx.annotation.Keep
import app.model2.Note
import app.model2.NoteState
import app.model2.Sync
import java.util.Date

@Keep
data class NoteIO(
    var id: String, var userId: Long, var content: String, var title: String? = null, var type: Int,
    var extension: String? = null, var color: Int? = null, var createdAt: Date, var updatedAt: Date, var deletedAt: Date?,
    var destroyedAt: Date?, var archivedAt: Date?, var pinnedAt: Date?, var version: Long, var topicId: String,
    var dataVersion: Int
) {
    /**
     * Mutates and returns the same note instance; createdAt is never copied, so the local creation
     * time survives.
     */
    fun updateNote(note: Note, newTopicId: Long): Note {
        note.topicId = newTopicId
        note.content = this.content
        note.title = this.title
        note.type = this.type
        note.extension = this.extension
        note.color = this.color
        note.dataVersion = this.dataVersion
        val state = note.state
        state.deletedAt = this.deletedAt
        state.destroyedAt = this.destroyedAt
        state.archivedAt = this.archivedAt
        state.pinnedAt = this.pinnedAt
        state.updatedAt = this.updatedAt
        return note
    }

    fun updateSync(sync: Sync, now: Date): Sync {
        sync.version = this.version
        sync.syncedAt = now
        return sync
    }

    // First: the given note updated from this one; second: a new note built from this one.
    fun resolveConflict(note: Note, newTopicId: Long): Pair<Note?, Note?> {
        if (note.content == this.content && note.extension == this.extension && note.title == this.title) {
            var upper: Note? = null
            // If the text fields match but the remote update is not strictly later, the result is
            // (null, null) and nothing is written.
            if (this.updatedAt.after(note.state.updatedAt)) {
                upper = updateNote(note, newTopicId)
            }
            return Pair(upper, null)
        }
        return Pair(null, toNote(newTopicId))
    }

    fun toNote(newTopicId: Long): Note {
        val state = NoteState(createdAt, updatedAt, deletedAt, destroyedAt, archivedAt, pinnedAt)
        return Note(newTopicId, userId, title, type, content, extension, color, dataVersion, state)
    }

    fun toSync(newTopicId: Long, now: Date): Sync {
        return Sync(userId, 1, newTopicId, id, version, now)
    }

    companion object {}
}
