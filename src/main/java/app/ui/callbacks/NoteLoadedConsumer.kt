package app.ui.callbacks

import app.model2.Note
import io.reactivex.functions.Consumer

/**
 * Takes the note the editor opened: kind 0 makes it the current note, any other kind flags it
 * when it is still empty.
 */
class NoteLoadedConsumer(private val viewModel: NoteEditViewModel, private val kind: Int) : Consumer<Note> {
    override fun accept(note: Note) {
        when (kind) {
            0 -> NoteEditViewModel.publishNote(viewModel, note)
            else -> NoteEditViewModel.flagIfEmpty(viewModel, note)
        }
    }
}
