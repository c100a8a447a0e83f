// Accessors for the views of layout holder_note (stand-in for the Kotlin Android Extensions synthetic properties).
package kotlinx.android.synthetic.main.holder_note.view

import android.view.View
import net.idik.timo.R

val View.createAtTextView: android.widget.TextView
    get() = findViewById<android.widget.TextView>(R.id.createAtTextView)
