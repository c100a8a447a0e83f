/*
 * Shows a gallery note in the trash list by parsing its JSON extension into a GalleryInfo and
 * handing each image to the gallery view as a PreviewableImage.
 */
package app.trash.holder

import android.view.LayoutInflater
import android.view.ViewGroup
import app.model2.Note
import app.notes3.NoteViewModel
import app.util6.GsonHelper
import kotlinx.android.synthetic.main.holder_trash_note_content_gallery.view.*
import net.idik.timo.R
import net.idik.timo.repository.db.entities.GalleryInfo
import net.idik.timo.ui.trash.TrashActivity
import preview.PreviewableImage

class GalleryViewHolder(
    activity: TrashActivity,
    parent: ViewGroup,
    viewModel: NoteViewModel
) : NoteViewHolder(activity, viewModel, parent, LayoutInflater.from(activity), R.layout.holder_trash_note_content_gallery) {

    init {
        // Long-pressing an image opens the same more menu as long-pressing the row.
        itemView.galleryView.onItemLongClickListener = { _, _ -> showMoreMenu() }
    }
    override fun bindContent(data: Note) {
        // A null GalleryInfo or a null image list sets previews to null.
        itemView.galleryView.previews =
            GsonHelper.fromJson(data.extension, GalleryInfo::class.java)?.images?.map { PreviewableImage(it, null) }
    }
}
