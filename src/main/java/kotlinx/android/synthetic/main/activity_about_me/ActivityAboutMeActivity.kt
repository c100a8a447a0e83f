// Accessors for the views of layout activity_about_me (stand-in for the Kotlin Android Extensions synthetic properties).
package kotlinx.android.synthetic.main.activity_about_me

import android.app.Activity
import net.idik.timo.R

val Activity.physicsLayout: com.jawnnypoo.physicslayout.PhysicsLayout
    get() = findViewById<com.jawnnypoo.physicslayout.PhysicsLayout>(R.id.physicsLayout)

val Activity.iconImageView: android.widget.ImageView
    get() = findViewById<android.widget.ImageView>(R.id.iconImageView)

val Activity.versionTextView: android.widget.TextView
    get() = findViewById<android.widget.TextView>(R.id.versionTextView)
