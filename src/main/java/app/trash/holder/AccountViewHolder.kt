/*
 * Shows an account note in the trash list and lets the user copy its account name or its token to
 * the clipboard. setNote keeps the note and parses its JSON extension into an AccountInfo. The
 * base onBind then calls bindContent, which shows the note title and the account name. Both copy
 * buttons read that parsed AccountInfo, so they act on whichever note was bound last.
 */
package app.trash.holder

import android.view.LayoutInflater
import android.view.ViewGroup
import app.feedback.MessageHelper
import app.model2.Note
import app.notes3.NoteViewModel
import app.util.showErrorDialog
import app.util.subscribeCompletable
import app.util6.GsonHelper
import kotlinx.android.synthetic.main.holder_trash_note_content_account.view.*
import net.idik.timo.R
import net.idik.timo.repository.db.entities.AccountInfo
import net.idik.timo.ui.trash.TrashActivity
import prefs.Clipboard
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.internal.operators.completable.CompletableObserveOn

class AccountViewHolder(
    activity: TrashActivity,
    parent: ViewGroup,
    viewModel: NoteViewModel
) : NoteViewHolder(
    activity,
    viewModel,
    parent,
    LayoutInflater.from(activity),
    R.layout.holder_trash_note_content_account
) {
    companion object {
        const val VIEW_TYPE_ACCOUNT = 0
    }

    init {

        itemView.copyAccountButton.setOnTouchListener(PressStateTouchListener(this))
        itemView.copyTokenButton.setOnTouchListener(PressStateTouchListener(this))
        itemView.copyAccountButton.setOnClickListener { copyAccount(activity) }
        itemView.copyTokenButton.setOnClickListener { copyToken(activity) }
    }

    private var accountNote: Note? = null
    private var account: AccountInfo? = null

    /**
     * This override is needed because setNote here does not call super, so the base class field
     * stays null and the base onBind reads the note through this getter.
     */
    override val note: Note?
        get() = accountNote

    fun copyAccount(activity: TrashActivity) {
        // When account or its account field is null, the let block is skipped and the elvis branch
        // shows the empty-account snackbar instead.
        account?.account?.let {
            // The clipboard Completable, with showErrorDialog applied, is observed on the Android
            // main thread, so the success snackbar runs on the UI thread.
            CompletableObserveOn(Clipboard.copy(it).showErrorDialog(activity), AndroidSchedulers.mainThread())
                .subscribeCompletable {
                    MessageHelper.showSnackbarWithAction(
                        "复制账号/用户名成功",
                        activity,
                        "确定", null
                    )
                }
        }
            ?: MessageHelper.showSnackbarWithAction("账号信息为空", activity, "确定", null)


    }

    fun copyToken(activity: TrashActivity) {
        // This follows the same flow as copyAccount, but for the token field.
        account?.token?.let {
            CompletableObserveOn(Clipboard.copy(it).showErrorDialog(activity), AndroidSchedulers.mainThread())
                .subscribeCompletable {
                    MessageHelper.showSnackbarWithAction(
                        "复制密码成功",
                        activity,
                        "确定", null
                    )
                }
        }
            ?: MessageHelper.showSnackbarWithAction("密码信息为空", activity, "确定", null)
    }

    override fun setNote(note: Note) {
        this.accountNote = note
        // A null extension leaves account null, so bindContent shows the title and clears the
        // account text.
        this.account = note.extension?.let { GsonHelper.fromJson(it, AccountInfo::class.java) }
    }

    override fun bindContent(note: Note) {
        // A missing account clears the account text of a recycled row.
        val accountInfo = account
        itemView.titleTextView.text = this.note?.title
        itemView.accountTextView.text = accountInfo?.account
    }
}
