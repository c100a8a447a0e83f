// Accessors for the views of layout activity_preview (stand-in for the Kotlin Android Extensions synthetic properties).
package kotlinx.android.synthetic.main.activity_preview

import android.app.Activity
import android.view.View
import androidx.viewpager.widget.ViewPager
import net.idik.timo.R

val Activity.viewPager: ViewPager get() = findViewById(R.id.viewPager)

val Activity.downloadButton: View get() = findViewById(R.id.downloadButton)
