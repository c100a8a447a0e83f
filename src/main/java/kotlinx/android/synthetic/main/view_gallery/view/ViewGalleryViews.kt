// Accessors for the views of layout view_gallery (stand-in for the Kotlin Android Extensions synthetic properties).
package kotlinx.android.synthetic.main.view_gallery.view

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import net.idik.timo.R

val View.recyclerView: RecyclerView get() = findViewById(R.id.recyclerView)

val View.singleImageView: ImageView get() = findViewById(R.id.singleImageView)

val View.moreIndicatorTextView: TextView get() = findViewById(R.id.moreIndicatorTextView)
