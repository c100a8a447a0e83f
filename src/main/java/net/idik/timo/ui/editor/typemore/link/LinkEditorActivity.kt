/*
 * Loads or creates a note from the intent's note and topic ids, then builds a NoteLinkEditor over
 * the URL and description fields and shows a link preview. Menu actions read the note from
 * noteLiveData, so copy and delete do nothing until it exists. Leaving the screen commits the
 * editor first, and destroying the screen cancels the preview.
 */
package net.idik.timo.ui.editor.typemore.link

import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import app.base.BaseActivity
import app.base.SlideTransition
import app.ui.callbacks.NoteEditViewModel
import app.ui.callbacks.NoteStateViewModel
import prefs.Clipboard
import io.reactivex.android.schedulers.AndroidSchedulers
import note.editor.NoteLinkEditor
import app.feedback.MessageHelper
import kotlinx.android.synthetic.main.activity_editor_link.*
import listeners.FocusChangeListener
import listeners.NoteSaveErrorHandler
import net.idik.timo.R
import net.idik.timo.ui.editor.action.ColorPickerActionView
import app.util.ActivityRetryTransformerAlt
import app.util.bindSingle
import app.util.showErrorDialog
import app.util.subscribeCompletable
import app.util.subscribeSingle

@SlideTransition
class LinkEditorActivity : BaseActivity() {

    /**
     * Created on first use without synchronization, so the first access must not race with another
     * thread.
     */
    private val editorViewModel = lazy(LazyThreadSafetyMode.NONE) { com.google.firebase.a_2.ʿ(this, NoteEditViewModel::class) }
    private val actionViewModel = lazy(LazyThreadSafetyMode.NONE) { com.google.firebase.a_2.ʿ(this, NoteStateViewModel::class) }
    /**
     * Null until the note loads, so a back press before then skips committing.
     */
    private var linkEditor: NoteLinkEditor? = null

    internal var colorPicker: ColorPickerActionView? = null

    companion object {
        /**
         * Passed to createOrUpdateNote; OpenLinkEditorAction passes the same value 2 when it opens
         * the editor.
         */
        const val DEFAULT_TYPE = 2
    }

    // Commits pending edits before leaving; without an editor the default behaviour applies right away.
    override fun onBackPressed() {
        // super.onBackPressed runs only from the completion callback on the main thread, so the
        // screen stays open until the commit finishes.
        linkEditor?.commitChanges(this)?.observeOn(AndroidSchedulers.mainThread())?.subscribeCompletable {
            super.onBackPressed()
        } ?: super.onBackPressed()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_editor_link)

        // Missing extras arrive as -1.
        editorViewModel.value.createOrUpdateNote(
            intent.getLongExtra("KEY_NOTE_ID", -1L), intent.getLongExtra("KEY_TOPIC_ID", -1L), DEFAULT_TYPE)
            .bindSingle(this)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeSingle { note ->
                linkEditor = NoteLinkEditor(editorViewModel.value, note, urlEditText, descriptionEditText)
                linkView.setLink(urlEditText.text.toString())
                // If the menu has not been prepared yet, colorPicker is null and the note's colour
                // is not shown.
                colorPicker?.selectedColor = note.color
            }

        urlEditText.setOnFocusChangeListener(FocusChangeListener(this))
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menuInflater.inflate(R.menu.activity_editor_link, menu)
        return super.onCreateOptionsMenu(menu)
    }

    override fun onDestroy() {
        linkView.cancelPreview()
        super.onDestroy()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Returns false for every item, including ones the superclass would handle, while no note
        // has loaded.
        val note = editorViewModel.value.noteLiveData.value ?: return false

        when (item.itemId) {
            R.id.action_copy -> {
                // Copies the field's current text, which may differ from what has been saved.
                Clipboard.copy(urlEditText.text.toString())
                    .showErrorDialog(this)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeCompletable {
                        val string = getString(R.string.copy_tips_success)
                        MessageHelper.showDialog(string, this, "确定", null)
                    }
            }

            R.id.action_delete -> {
                // Archiving runs on the IO scheduler; the toast and finish() wait for it to
                // complete.
                actionViewModel.value.archiveNote(note).subscribeOn(io.reactivex.schedulers.Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeCompletable {
                        MessageHelper.showToast("已删除")
                        finish()
                    }
            }

            else -> return super.onOptionsItemSelected(item)
        }
        // Copy and delete report the item as handled at once, before their async work completes.
        return true
    }

    override fun onPrepareOptionsMenu(menu: Menu?): Boolean {
        // The cast yields null if the action view is of another type, and then no listener is set.
        colorPicker = menu?.findItem(R.id.action_palette)?.actionView as? ColorPickerActionView
        // The note is read at pick time, so picks made before the note loads are ignored.
        colorPicker?.onColorPickedListener = { color ->
            editorViewModel.value.noteLiveData.value?.let { note ->
                actionViewModel.value.setPriority(note, color).subscribeOn(io.reactivex.schedulers.Schedulers.io())
                    .compose(ActivityRetryTransformerAlt(this))
                    .showErrorDialog(this)
                    .doOnError(NoteSaveErrorHandler(this, note))
                    .subscribeCompletable {}
            }
        }
        return super.onPrepareOptionsMenu(menu)
    }
}
