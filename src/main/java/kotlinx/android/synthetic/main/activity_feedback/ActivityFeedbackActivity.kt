// Accessors for the views of layout activity_feedback (stand-in for the Kotlin Android Extensions synthetic properties).
package kotlinx.android.synthetic.main.activity_feedback

import android.app.Activity
import net.idik.timo.R

val Activity.webView: android.webkit.WebView
    get() = findViewById<android.webkit.WebView>(R.id.webView)
