/*
 * About screen that shows the app version as a hint on a view and listens for taps on the logo. It
 * keeps a tap counter, and a main-looper Handler resets that counter to zero whenever it receives
 * any message.
 */
package net.idik.timo.ui.pages.settings.aboutme

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Message
import base.BaseActivity
import info.AppInfo
import net.idik.timo.ui.R
import net.idik.timo.ui.databinding.ContentAboutMeBinding
import viewbinding.viewBinding

class AboutMeActivity : BaseActivity(R.layout.activity_about_me) {

    private val viewBinding by viewBinding(ContentAboutMeBinding::bind, R.id.physicsLayout)

    companion object

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewBinding.appVersion.hint = "Version " + AppInfo.versionName
        viewBinding.logo.setOnClickListener {
        }
    }

    private var tapCount = 0
    /**
     * Bound to the main looper, so handleMessage runs on the same thread as click listeners and
     * tapCount needs no synchronization.
     */
    private val mainHandler = object : Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message) {
            // The reset happens for every message, whatever its what or payload.
            tapCount = 0
        }
    }

}
