/*
 * Edits an account entry stored as a note with title, account, token and description fields.
 * onCreate loads or creates the note through NoteEditViewModel, using ids from the intent, and
 * then binds the four fields with NoteEditorBinder. Back navigation waits for that binder to
 * persist changes. The options menu archives the note, copies the account or token text, and sends
 * picked colours to NoteStateViewModel.setPriority.
 */
package net.idik.timo.ui.editor.typemore.account

import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import app.base.BaseActivity
import app.base.SlideTransition
import app.feedback.MessageHelper
import kotlinx.android.synthetic.main.activity_account_editor.*
import net.idik.timo.R
import net.idik.timo.ui.editor.action.ColorPickerActionView
import app.ui.account.ColorSyncConsumer
import ui.editor.NoteEditorBinder
import prefs.Clipboard
import io.reactivex.android.schedulers.AndroidSchedulers
import app.util.ActivityRetryTransformerAlt
import app.util.bindSingle
import app.util.showErrorDialog
import app.util.subscribeCompletable
import app.util.subscribeSingle
import app.ui.callbacks.NoteEditViewModel
import app.ui.callbacks.NoteStateViewModel

@SlideTransition
class AccountEditorActivity : BaseActivity() {

    /**
     * This is set only in onPrepareOptionsMenu. The colour applied in onCreate's subscriber
     * therefore reaches the picker only if the menu was prepared before the note arrived.
     */
    private var colorPicker: ColorPickerActionView? = null
    /**
     * Stays null until the note loads, and onBackPressed uses that to choose between saving first
     * and leaving at once.
     */
    private var accountForm: NoteEditorBinder? = null
    private val accountViewModel: NoteEditViewModel by lazy(LazyThreadSafetyMode.NONE) {
        com.google.firebase.a_2.ʿ(this, NoteEditViewModel::class)
    }
    private val actionViewModel: NoteStateViewModel by lazy(LazyThreadSafetyMode.NONE) {
        com.google.firebase.a_2.ʿ(this, NoteStateViewModel::class)
    }

    override fun onBackPressed() {
        // With a form, leaving waits for persistChanges to complete and then calls super on the
        // main thread. Without one, next is null and the activity leaves immediately.
        val next = accountForm?.let { form ->
            form.persistChanges(this).observeOn(AndroidSchedulers.mainThread())
                .subscribeCompletable { super.onBackPressed() }
        }
        if (next == null) {
            super.onBackPressed()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_account_editor)
        // Missing extras fall back to -1, and the subscriber builds the form on the main thread.
        accountViewModel.createOrUpdateNote(
            intent.getLongExtra("KEY_NOTE_ID", -1L),
            intent.getLongExtra("KEY_TOPIC_ID", -1L),
            1
        ).bindSingle(this)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeSingle { note ->
            accountForm = NoteEditorBinder(
                accountViewModel,
                note,
                titleEditText,
                accountEditText,
                tokenEditText,
                descriptionEditText
            )
            colorPicker?.selectedColor = note.color
        }
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menuInflater.inflate(R.menu.setting_account, menu)
        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Until a note is loaded, every item returns false and does nothing, and this includes the
        // copy actions.
        val note = accountViewModel.noteLiveData.value ?: return false
        when (item.itemId) {
            R.id.action_delete -> {
                // Archiving runs on the io scheduler, and the toast and finish run on the main
                // thread after it completes.
                actionViewModel.archiveNote(note).subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                    .subscribeCompletable {
                        MessageHelper.showToast("已删除")
                        finish()
                    }
            }

            R.id.action_encrypt_account -> {
                // Copy failures appear in an error dialog, and a snackbar confirms success.
                Clipboard.copy(accountEditText.text.toString())
                    .showErrorDialog(this)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeCompletable {
                    MessageHelper.showSnackbarWithAction(getString(R.string.copy_tips_success), this, "确定", null)
                }
            }

            R.id.action_encrypt_pwd -> {
                Clipboard.copy(tokenEditText.text.toString())
                    .showErrorDialog(this)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeCompletable {
                    MessageHelper.showSnackbarWithAction(getString(R.string.copy_tips_success), this, "确定", null)
                }
            }

            else -> return super.onOptionsItemSelected(item)
        }

        return true
    }

    override fun onPrepareOptionsMenu(menu: Menu?): Boolean {
        // Re-read on each menu preparation; the safe cast leaves null if the action view is
        // another type.
        colorPicker = menu?.findItem(R.id.action_color)?.actionView as? ColorPickerActionView
        // A picked colour is stored through setPriority off the main thread, composed with
        // ActivityRetryTransformerAlt. Errors show in a dialog, and doOnEvent runs
        // ColorSyncConsumer on either outcome.
        colorPicker?.onColorPickedListener = { color ->
            val note = accountViewModel.noteLiveData.value
            note?.let {
                actionViewModel.setPriority(
                    note,
                    color
                ).subscribeOn(io.reactivex.schedulers.Schedulers.io())
                    .compose(ActivityRetryTransformerAlt(this))
                    .showErrorDialog(this)
                    .doOnEvent(ColorSyncConsumer(this, note))
                    .subscribeCompletable {}
            }
        }
        return super.onPrepareOptionsMenu(menu)
    }

    companion object {
        /** The menu's colour picker, for ColorSyncConsumer. */
        @JvmStatic
        fun getColorPicker(activity: AccountEditorActivity): ColorPickerActionView? = activity.colorPicker
    }
}
