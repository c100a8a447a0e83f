/*
 * Shows the about screen with a version hint and a hidden effect on the icon. Each tap becomes a
 * message to a handler on the main looper, which keeps the tap count in shakeCount. Once enough
 * taps arrive quickly, the handler gives the physics layout an impulse. shakeCount changes only
 * inside dispatchMessage, so it is only touched on the main thread.
 */
package net.idik.timo.ui.settings.aboutme

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.widget.TextView
import app.base.BaseActivity
import app.base.SlideTransition
import kotlinx.android.synthetic.main.activity_about_me.*
import net.idik.timo.R

@SlideTransition
class AboutMeActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_about_me)
        (versionTextView as TextView).hint = "Version 1.25.0"
        iconImageView.setOnClickListener {
            handler.sendEmptyMessage(HANDLER_ACTION_SHAKE)
        }
    }

    // Taps less than 500 ms apart are counted; the tenth one starts the physics effect.
    private val handler: Handler = object : Handler(Looper.getMainLooper()) {
        override fun dispatchMessage(msg: Message) {
            when (msg.what) {
                HANDLER_ACTION_DONE -> {
                    removeCallbacksAndMessages(null)
                    shakeCount = INITIAL_COUNT
                }
                HANDLER_ACTION_SHAKE -> {
                    // Cancelling the pending DONE first keeps the count alive while taps keep
                    // coming. Only a gap of HANDLER_DELAY_MS lets the reset run.
                    removeCallbacksAndMessages(null)
                    // A count of 9 means nine earlier quick taps, so this is the tenth. Making the
                    // icon unclickable stops the impulse from being given twice.
                    if (shakeCount == 9) {
                        iconImageView.isClickable = false
                        val sensor = physicsLayout.physics
                        sensor.enablePhysics()
                        sensor.giveRandomImpulse()
                    } else {
                        // For example, the third tap raises 2 to 3 and schedules a reset. A fourth
                        // tap within 500 ms cancels that reset.
                        shakeCount++
                        sendEmptyMessageDelayed(HANDLER_ACTION_DONE, HANDLER_DELAY_MS)
                    }
                }
                else -> super.dispatchMessage(msg)
            }
        }
    }

    private var shakeCount = INITIAL_COUNT

    companion object {

        const val HANDLER_ACTION_DONE = 102
        const val HANDLER_ACTION_SHAKE = 103

        const val HANDLER_DELAY_MS = 500L
        const val INITIAL_COUNT = 0

        /** A tap on the icon: counts towards the shake. */
        @JvmStatic
        fun sendShakeMessage(activity: AboutMeActivity) = activity.handler.sendEmptyMessage(HANDLER_ACTION_SHAKE)
    }
}
