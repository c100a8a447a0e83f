/*
 * Loads a note's content into an EditText, sized by the editor text-size preference, and turns a
 * later save request into a Completable. That Completable writes the edited text back to the note,
 * hands it to the view model's saveNote on an io thread, and retries through
 * ActivityRetryTransformerAlt.
 */
package app.editor

import android.widget.EditText
import app.base.BaseActivity
import app.gallery.GalleryViewModel
import app.model2.Note
import app.util.ActivityRetryTransformerAlt
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.Completable
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import prefs.Preferences

class NoteEditor(
        val viewModel: GalleryViewModel,
        private val note: Note,
        private val textField: EditText
) {

    /**
     * Snapshot taken at construction; saveIfChanged compares the field's current text with it, not
     * with note.content.
     */
    private val originalText: String = note.content

    init {
        textField.setText(originalText)
        textField.textSize = Preferences.editorTextSize.get().toFloat()
    }

    fun saveIfChanged(activity: BaseActivity): Completable {
        val text: String = textField.text.toString()

        // Saves only when the text was edited, and never stores an empty new note.
        return if (note.id != 0L || text.isNotEmpty()) {
            // Unchanged text returns a completed Completable, so no save runs.
            if (originalText != text) {
                val source = Single.just(note).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                // Reads the field again on the main thread when the Single emits, rather than
                // reusing the text read earlier.
                val updated = source.doOnSuccess { note.content = textField.text.toString() }
                updated.observeOn(Schedulers.io()).flatMapCompletable { viewModel.saveNote(it) }
                    .compose(ActivityRetryTransformerAlt(activity))
            } else Completable.complete()
        } else Completable.complete()
    }
}
