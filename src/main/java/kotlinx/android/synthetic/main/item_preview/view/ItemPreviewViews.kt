// Accessors for the views of layout item_preview (stand-in for the Kotlin Android Extensions synthetic properties).
package kotlinx.android.synthetic.main.item_preview.view

import android.view.View
import android.widget.ImageView
import net.idik.timo.R

val View.imageView: ImageView get() = findViewById(R.id.imageView)
