package app.trash.holder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.model2.Note
import app.notes3.NoteViewModel
import app.util6.GsonHelper
import kotlinx.android.synthetic.main.holder_trash_note_content_link.view.*
import net.idik.timo.R
import net.idik.timo.repository.db.entities.LinkInfo
import net.idik.timo.ui.trash.TrashActivity

class LinkViewHolder(
    activity: TrashActivity,
    parent: ViewGroup,
    viewModel: NoteViewModel
) : NoteViewHolder(activity, viewModel, parent, LayoutInflater.from(activity), R.layout.holder_trash_note_content_link) {

    init {
        // linkView gets its own listener, so a long press on the link opens the menu just as the
        // row does.
        itemView.linkView.setOnLongClickListener { showMoreMenu() }
    }
    private var linkNote: Note? = null
    private var linkInfo: LinkInfo? = null

    override val note: Note?
        get() = linkNote

    override fun setNote(note: Note) {
        this.linkNote = note
        // A null extension leaves linkInfo null, and bindContent then hides the link view.
        this.linkInfo = note.extension?.let { GsonHelper.fromJson(it, LinkInfo::class.java) }
    }

    override fun bindContent(note: Note) {
        // The link is only set when linkInfo exists; otherwise the link view is hidden.
        itemView.linkView.visibility = if (linkInfo == null) View.GONE else View.VISIBLE
        linkInfo?.let { itemView.linkView.setLink(it.url) }
    }

    override fun onUnbind() {
        // The preview is cancelled before the base unbind, so a pending preview does not land on a
        // recycled row.
        itemView.linkView.cancelPreview()
        super.onUnbind()
    }
}
