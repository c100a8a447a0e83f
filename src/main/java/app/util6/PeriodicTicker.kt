/*
 * Calls onTick on the main thread at once on start and then every 60 s, as a chain of one delayed
 * message on its own Handler. Registered with AppRuntime, it drops the pending message on
 * background. On foreground it restarts the chain with an immediate tick. stop removes both the
 * listener and the message.
 */
package app.util6

import android.os.Handler
import android.os.Looper
import app.lifecycle.ActivityTracker
import app.lifecycle.AppRuntime

/**
 * 实时更新器：更新周期只受当前的 AppRuntime 状态影响
 */
class PeriodicTicker(
    private val onTick: () -> Unit,
) : ActivityTracker.ActivityListener {

    private val MESSAGE_UPDATE_TICKER = 1002

    private val intervalMs = 60000L

    private val handler = Handler(Looper.getMainLooper()) { msg ->
        when (msg.what) {
            MESSAGE_UPDATE_TICKER -> {
                // Clearing queued copies first keeps a single chain even if start and onForeground
                // both queued a message.
                msg.target.removeMessages(MESSAGE_UPDATE_TICKER)
                onTick.invoke()
                msg.target.sendEmptyMessageDelayed(
                    MESSAGE_UPDATE_TICKER,
                    intervalMs,
                )
                true
            }

            else -> false
        }
    }

    fun start() {
        AppRuntime.addListener(this)
        if (!handler.hasMessages(MESSAGE_UPDATE_TICKER)) {
            handler.sendEmptyMessage(MESSAGE_UPDATE_TICKER)
        }
    }

    fun stop() {
        AppRuntime.removeListener(this)
        handler.removeMessages(MESSAGE_UPDATE_TICKER)
    }

    override fun onForeground() {
        if (!handler.hasMessages(MESSAGE_UPDATE_TICKER)) {
            handler.sendEmptyMessage(MESSAGE_UPDATE_TICKER)
        }
    }

    override fun onBackground() {
        handler.removeMessages(MESSAGE_UPDATE_TICKER)
    }
}
