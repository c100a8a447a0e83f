package app.editor

import android.widget.EditText
import app.base.BaseActivity
import app.gallery.GalleryViewModel
import app.model2.Note
import app.util.ActivityRetryTransformerAlt
import app.util.RxLifecycleUtils
import remoteconfig.RemoteConfigHolder
import rx.RequestSource
import rx.ShareAction
import rx.operators.Rx
import rx.single.FlatMapSource
import rx.single.PeekStep

class NoteEditor(
        private val viewModel: GalleryViewModel,
        private val note: Note,
        private val textField: EditText
) {

    /**
     * Captured once at construction, so edits are always compared against the text the field
     * opened with.
     */
    private val originalText: String = note.content

    init {
        textField.setText(originalText)
        textField.textSize = RemoteConfigHolder.legacyFlag.get().toFloat()
    }

    fun saveIfChanged(activity: BaseActivity): ShareAction {
        val text: String = textField.text.toString()

        // Saves only when the text was edited, and never stores an empty new note.
        return if (note.id != 0L || text.isNotEmpty()) {
            // Unchanged text returns Rx.NONE, so no save runs.
            if (originalText != text) {
                val source = RxLifecycleUtils.schedule(RequestSource.of(note))
                // Reads the field again when the source emits and copies it into the note before
                // saveNote receives it.
                val updated = PeekStep(source) { note.content = textField.text.toString() }
                FlatMapSource(updated) { viewModel.saveNote(it) }
                    .compose(ActivityRetryTransformerAlt(activity))
            } else Rx.NONE
        } else Rx.NONE
    }
}
