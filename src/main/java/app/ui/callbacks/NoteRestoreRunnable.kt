package app.ui.callbacks

import app.model2.Note
import io.reactivex.functions.Action

/**
 * Clears the note's archivedAt on the local copy (kind 1: a note not stored yet, kind 0: after
 * the repository update), so the note shows as in progress.
 */
class NoteRestoreRunnable(private val note: Note, private val kind: Int) : Action {
    override fun run() {
        note.state.archivedAt = null
    }
}
