/*
 * Shows a gallery note as a row, with its content as an optional description and its images in a
 * GalleryView. Unlike the account, article and link holders, it keeps no note state of its own and
 * parses the JSON extension into GalleryInfo on every bindContent.
 */
package app.dateview

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.base.BaseActivity
import app.handlers.SettingsObserver
import app.model2.Note
import app.util6.GsonHelper
import net.idik.timo.R
import net.idik.timo.repository.db.entities.GalleryInfo
import net.idik.timo.ui.preview.widget.GalleryView
import preview.PreviewableImage

class GalleryViewHolder(activity: BaseActivity, parent: ViewGroup) :
    NoteHolder(activity, LayoutInflater.from(parent.context), parent, 2131558586) {

    init {
        progressModel.liveData.observe(this, SettingsObserver(this, 1))
        menuRes = 2131623948
    }

    override fun bindContent(data: Note) {
        if (data.content.isNotEmpty()) {
            itemView.findViewById<TextView>(R.id.descriptionTextView).visibility = View.VISIBLE
            itemView.findViewById<TextView>(R.id.descriptionTextView).text = data.content
        } else {
            itemView.findViewById<TextView>(R.id.descriptionTextView).visibility = View.GONE
        }

        val galleryView = itemView.findViewById<GalleryView>(R.id.galleryView)
        val galleryInfo = GsonHelper.fromJson(data.extension, GalleryInfo::class.java)
        // Each image path becomes a PreviewableImage with a null second argument. If the info or
        // its image list is missing, previews is set to null.
        val previews = galleryInfo?.images?.map { path -> PreviewableImage(path, null) }
        galleryView.previews = previews
    }

    companion object {
        const val initialOffset = 0
    }
}
