// Accessors for the views of layout holder_trash_note_content_link (stand-in for the Kotlin Android Extensions synthetic properties).
package kotlinx.android.synthetic.main.holder_trash_note_content_link.view

import android.view.View
import net.idik.timo.R

val View.linkView: net.idik.timo.ui.widget.linkpreview.LinkPreview
    get() = findViewById<net.idik.timo.ui.widget.linkpreview.LinkPreview>(R.id.linkView)
