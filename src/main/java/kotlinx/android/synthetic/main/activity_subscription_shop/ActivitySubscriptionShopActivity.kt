// Accessors for the views of layout activity_subscription_shop (stand-in for the Kotlin Android Extensions synthetic properties).
package kotlinx.android.synthetic.main.activity_subscription_shop

import android.app.Activity
import net.idik.timo.R

val Activity.noticeTextView: android.widget.TextView
    get() = findViewById<android.widget.TextView>(R.id.noticeTextView)

val Activity.recyclerView: androidx.recyclerview.widget.RecyclerView
    get() = findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.recyclerView)

val Activity.alipayButton: android.widget.Button
    get() = findViewById<android.widget.Button>(R.id.alipayButton)
