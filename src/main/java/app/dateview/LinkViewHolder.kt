/*
 * Shows a link note as a row with a link preview, and lets the user copy the URL from the row's
 * menu. setNote parses the JSON extension into LinkInfo, which both bindContent and the copy
 * action read. The preview is hidden when no info was parsed, and it is cancelled in onUnbind, so
 * a recycled holder does not carry on the old link's preview.
 */
package app.dateview

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.base.BaseActivity
import app.feedback.MessageHelper
import app.model2.Note
import app.rx.observeOnMain
import app.rx.showErrorDialog
import app.rx.subscribeOnMain
import app.util6.GsonHelper
import net.idik.timo.R
import net.idik.timo.repository.db.entities.LinkInfo
import net.idik.timo.ui.widget.linkpreview.LinkPreview
import prefs.Clipboard

class LinkViewHolder(activity: BaseActivity, parent: ViewGroup) :
    NoteHolder(activity, LayoutInflater.from(parent.context), parent, 2131558587) {

    private var item: Note? = null
    private var linkInfo: LinkInfo? = null

    init {
        menuRes = 2131623949
        // Only the menu item with id 2131361872 is handled here. Returning false for any other id
        // leaves that item unhandled by this filter.
        menuItemFilter = {
            if (it.itemId == 2131361872) {
                onCopyLinkClick(activity)
                true
            } else {
                false
            }
        }
    }

    override fun setNote(note: Note) {
        item = note
        val ext = note.extension
        // A note with no extension leaves linkInfo null, so bindContent hides the preview and
        // copying reports an empty link.
        linkInfo = if (ext == null) null else GsonHelper.fromJson(ext, LinkInfo::class.java)
    }

    override fun onUnbind() {
        itemView.findViewById<LinkPreview>(R.id.linkView).cancelPreview()
        super.onUnbind()
    }

    override fun bindContent(data: Note) {
        // Visibility is set on every bind, so a recycled row that showed a preview hides it for a
        // note without link info.
        itemView.findViewById<LinkPreview>(R.id.linkView).visibility = if (linkInfo == null) View.GONE else View.VISIBLE
        linkInfo?.let { info ->
            itemView.findViewById<LinkPreview>(R.id.linkView).setLink(info.url)
        }
    }

    override fun getNote(): Note? = item

    private fun onCopyLinkClick(activity: BaseActivity) {
        val info = linkInfo
        val url = info?.url
        // The copy runs only when both the info and its url are non-null; otherwise the empty-link
        // snackbar shows.
        val subscription = if (info != null && url != null) {
            Clipboard.copy(url)
                .showErrorDialog(activity)
                .observeOnMain()
                .subscribeOnMain {
                    MessageHelper.showSnackbarWithAction("复制链接成功", activity, "确定", null)
                }
        } else null
        if (subscription == null) MessageHelper.showSnackbarWithAction("链接为空", activity, "确定", null)
    }
}
