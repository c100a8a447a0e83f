package note.editor

import android.widget.EditText
import app.base.BaseActivity
import app.model2.Note
import app.ui.callbacks.NoteEditViewModel
import app.util.ActivityRetryTransformerAlt
import app.util.RxLifecycleUtils
import app.util6.GsonHelper
import net.idik.timo.repository.db.entities.LinkInfo
import rx.RequestSource
import rx.ShareAction
import rx.operators.Rx
import rx.sources.ChainedStep
import rx.sources.FlatMapSource

class NoteLinkEditor(
    private val editorViewModel: NoteEditViewModel,
    private val note: Note,
    private val titleInput: EditText,
    private val urlInput: EditText
) {
    private val savedTitle: String
    private val savedUrl: String

    init {
        // A null ext is parsed as an empty string. If no LinkInfo results, savedTitle is empty.
        val linkInfo = GsonHelper.fromJson(note.ext ?: "", LinkInfo::class.java)
        savedTitle = linkInfo?.url ?: ""
        savedUrl = note.content

        titleInput.setText(savedTitle)
        urlInput.setText(savedUrl)
    }

    fun saveNote() {
        note.content = urlInput.text.toString()
        note.ext = GsonHelper.toJson(LinkInfo(titleInput.text.toString()))
    }

    /**
     * Returns Rx.EMPTY when nothing needs saving: an unsaved note (id 0) with both inputs empty,
     * or inputs unchanged.
     */
    fun commitChanges(activity: BaseActivity): ShareAction {
        val title = titleInput.text.toString()
        val url = urlInput.text.toString()

        return when {
            note.id == 0L && title.isEmpty() && url.isEmpty() -> Rx.EMPTY
            // Compares against the values captured at construction, so edits typed back to their
            // original text save nothing.
            savedTitle != title || savedUrl != url -> {
                val source = FlatMapSource(
                    RxLifecycleUtils.toSingleOnMain(RequestSource.fromValue(note))
                ) {
                    // Copies the current inputs into note before the view model save step receives
                    // it.
                    saveNote()
                }
                ChainedStep(source) {
                    editorViewModel.saveNote(it)
                }
                    .compose(ActivityRetryTransformerAlt(activity))
            }
            else -> Rx.EMPTY
        }
    }
}
