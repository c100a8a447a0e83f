/*
 * Shows a note that holds account data as a list row. setNote keeps the note and parses its JSON
 * extension into AccountInfo, and bindContent fills the title and account from those stored
 * values, so setNote must run before bindContent or the row shows old or empty data. Copying the
 * account or the token can be started from the two buttons or from the menu items routed through
 * menuItemFilter. The token copy first goes through dialogHelper.requestAccess, while the account
 * copy does not. Each copy shows one snackbar when it succeeds and another when the value is
 * missing.
 */
package app.dateview

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import app.base.BaseActivity
import app.biometric.DataAccessGuard
import app.feedback.MessageHelper
import app.model2.Note
import app.rx.observeOnMain
import app.rx.showErrorDialog
import app.rx.subscribeOnMain
import app.util6.GsonHelper
import net.idik.timo.R
import net.idik.timo.repository.db.entities.AccountInfo
import prefs.Clipboard

class AccountViewHolder(activity: BaseActivity, parent: ViewGroup) :
    NoteHolder(activity, LayoutInflater.from(parent.context), parent, 2131558583) {

    private var item: Note? = null
    private var accountInfo: AccountInfo? = null

    init {
        itemView.findViewById<ImageView>(R.id.copyAccountButton).setOnTouchListener(PressStateTouchListener(this, 0))
        itemView.findViewById<ImageView>(R.id.copyTokenButton).setOnTouchListener(TokenPressTouchListener(this))
        itemView.findViewById<ImageView>(R.id.copyAccountButton).setOnClickListener { onCopyAccountClick(activity) }
        itemView.findViewById<ImageView>(R.id.copyTokenButton).setOnClickListener { onCopyTokenClick(activity) }
        menuRes = 2131623947
        // The filter returns true only for the two copy items it handles, and false for any other
        // item id.
        menuItemFilter = {
            when (it.itemId) {
                2131361871 -> {
                    onCopyAccountClick(activity)
                    true
                }
                2131361873 -> {
                    onCopyTokenClick(activity)
                    true
                }
                else -> false
            }
        }
    }

    override fun setNote(note: Note) {
        item = note
        val ext = note.extension
        // A note with no extension leaves accountInfo null, so bindContent clears the account text
        // and both copy actions fall through to their empty-value snackbar.
        accountInfo = if (ext == null) null else GsonHelper.fromJson(ext, AccountInfo::class.java)
    }

    override fun bindContent(data: Note) {
        // The title comes from the note stored by setNote, not from data; a missing account clears
        // the account text of a recycled row.
        itemView.findViewById<TextView>(R.id.titleTextView).text = item?.title
        itemView.findViewById<TextView>(R.id.accountTextView).text = accountInfo?.account
    }

    override fun getNote(): Note? = item

    fun onCopyAccountClick(activity: BaseActivity) {
        val info = accountInfo
        val account = info?.account
        // The copy runs only when both the parsed info and its account are non-null. Otherwise
        // subscription stays null and the empty-value snackbar shows instead.
        val subscription = if (info != null && account != null) {
            Clipboard.copy(account)
                .showErrorDialog(activity)
                .observeOnMain()
                .subscribeOnMain {
                    MessageHelper.showSnackbarWithAction("复制账号/用户名成功", activity, "确定", null)
                }
        } else null
        if (subscription == null) MessageHelper.showSnackbarWithAction("账号信息为空", activity, "确定", null)
    }

    fun onCopyTokenClick(activity: BaseActivity) {
        // The token is read only when requestAccess calls onResult, and forceAsk = true is passed
        // on every click. Because accountInfo is read inside the callback, it holds whatever note
        // is bound when the callback runs.
        dialogHelper.requestAccess(activity, forceAsk = true, onResult = {
            val info = accountInfo
            val token = info?.token
            val subscription = if (info != null && token != null) {
                Clipboard.copy(token)
                    .showErrorDialog(activity)
                    .observeOnMain()
                    .subscribeOnMain {
                        MessageHelper.showSnackbarWithAction("复制密码成功", activity, "确定", null)
                    }
            } else null
            if (subscription == null) MessageHelper.showSnackbarWithAction("密码信息为空", activity, "确定", null)
        })
    }
}
