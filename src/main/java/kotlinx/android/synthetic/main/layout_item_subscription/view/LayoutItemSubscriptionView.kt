// Accessors for the views of layout layout_item_subscription (stand-in for the Kotlin Android Extensions synthetic properties).
package kotlinx.android.synthetic.main.layout_item_subscription.view

import android.view.View
import net.idik.timo.R

val View.checkbox: android.widget.CheckBox
    get() = findViewById<android.widget.CheckBox>(R.id.checkbox)

val View.titleTextView: android.widget.TextView
    get() = findViewById<android.widget.TextView>(R.id.titleTextView)

val View.priceTextView: android.widget.TextView
    get() = findViewById<android.widget.TextView>(R.id.priceTextView)

val View.sloganTextView: android.widget.TextView
    get() = findViewById<android.widget.TextView>(R.id.sloganTextView)
