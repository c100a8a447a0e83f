// Accessors for the views of layout holder_trash_note_content_account (stand-in for the Kotlin Android Extensions synthetic properties).
package kotlinx.android.synthetic.main.holder_trash_note_content_account.view

import android.view.View
import net.idik.timo.R

val View.titleTextView: android.widget.TextView
    get() = findViewById<android.widget.TextView>(R.id.titleTextView)

val View.accountTextView: android.widget.TextView
    get() = findViewById<android.widget.TextView>(R.id.accountTextView)

val View.copyAccountButton: android.widget.TextView
    get() = findViewById<android.widget.TextView>(R.id.copyAccountButton)

val View.copyTokenButton: android.widget.TextView
    get() = findViewById<android.widget.TextView>(R.id.copyTokenButton)
