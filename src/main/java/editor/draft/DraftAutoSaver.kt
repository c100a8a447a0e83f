/*
 * Autosaves the editor text as a draft of the current note and does a last save on finish.
 * scheduleSave records the current text as a baseline and arms a main-thread Handler tick. Every
 * 10 seconds that tick saves changed text and calls onSaved with the save time. finish stops the
 * ticks and returns the final save, or an empty Completable when there is nothing to save. Ticks
 * save nothing until setNote gives a non-null note.
 */
package editor.draft

import android.os.Handler
import android.os.Looper
import android.widget.EditText
import app.base.BaseActivity
import app.meta.DataMeta
import app.ui.callbacks.NoteEditViewModel
import app.util.ActivityRetryTransformerAlt
import app.util.subscribeCompletable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.Completable
import io.reactivex.schedulers.Schedulers
import net.idik.timo.ui.editor.editor.Editor
import java.util.concurrent.TimeUnit

class DraftAutoSaver(
    private val editorViewModel: NoteEditViewModel,
    private val editText: Editor,
    private val onSaved: (Long) -> Unit
) {

    private var note: DataMeta? = null
    /**
     * Text of the last save or scheduleSave call; a tick saves only when the text differs.
     */
    private var lastSavedText: String? = null
    private var finished: Boolean = false
    /**
     * Set after any autosave succeeds, which forces finish to save.
     */
    private var hasChanged: Boolean = false

    // Every 10 seconds the text is saved as a draft if it differs from the last saved text.
    private val handler: Handler = Handler(Looper.getMainLooper()) { message ->
        when (message.what) {
            MSG_AUTO_SAVE_NOTE_DRAFT -> {
                val content = editText.text.toString()
                val shouldSave = content != lastSavedText && note != null
                if (shouldSave) {
                    editorViewModel.saveContent(content, note, true).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                        .subscribeCompletable {
                            hasChanged = true
                            onSaved(System.currentTimeMillis())
                            lastSavedText = content
                        }
                }
                // The tick re-arms itself whether or not it saved, until finish removes it.
                message.target.sendEmptyMessageDelayed(
                    MSG_AUTO_SAVE_NOTE_DRAFT,
                    TimeUnit.SECONDS.toMillis(10)
                )
                true
            }
            else -> {
                false
            }
        }
    }

    fun setNote(note: DataMeta?) {
        this.note = note
    }

    fun scheduleSave() {
        // Once finish has run, no more ticks are armed.
        if (finished) return
        lastSavedText = editText.text.toString()
        // Clearing first keeps at most one tick pending, so repeated calls restart the 10-second
        // wait.
        handler.removeCallbacksAndMessages(null)
        handler.sendEmptyMessageDelayed(
            MSG_AUTO_SAVE_NOTE_DRAFT,
            TimeUnit.SECONDS.toMillis(10)
        )
    }

    fun finish(activity: BaseActivity): Completable {
        finished = true
        handler.removeCallbacksAndMessages(null)
        val content = editText.text.toString()
        // && binds tighter than ||, so with hasChanged true the final save happens even when the
        // text is unchanged or note is null.
        val shouldSave = hasChanged || content != lastSavedText && note != null
        return if (shouldSave) {
            editorViewModel.saveContent(content, note, false).subscribeOn(Schedulers.io()).compose(ActivityRetryTransformerAlt(activity))
        } else {
            Completable.complete()
        }
    }

    companion object {
        private const val MSG_AUTO_SAVE_NOTE_DRAFT: Int = 102
    }
}
