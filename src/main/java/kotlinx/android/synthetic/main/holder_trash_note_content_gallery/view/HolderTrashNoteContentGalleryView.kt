// Accessors for the views of layout holder_trash_note_content_gallery (stand-in for the Kotlin Android Extensions synthetic properties).
package kotlinx.android.synthetic.main.holder_trash_note_content_gallery.view

import android.view.View
import net.idik.timo.R

val View.galleryView: net.idik.timo.ui.preview.widget.GalleryView
    get() = findViewById<net.idik.timo.ui.preview.widget.GalleryView>(R.id.galleryView)
