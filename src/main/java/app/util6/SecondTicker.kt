/*
 * Same one-message tick loop at 1 s intervals, with no foreground or background listening, so it
 * runs until stop. Its message code matches PeriodicTicker's, but messages belong to each Handler,
 * so the two never cancel each other.
 */
package app.util6

import android.os.Handler
import android.os.Looper

/**
 * 秒级更新器：一秒间隔，与 [PeriodicTicker] 的主要区别是始终生效
 */
class SecondTicker(private val onTick: () -> Unit) {

    private val MESSAGE_UPDATE_TICKER = 1002

    private val intervalMs = 1000L

    private val handler = Handler(Looper.getMainLooper()) {
        when (it.what) {
            MESSAGE_UPDATE_TICKER -> {
                it.target.removeMessages(MESSAGE_UPDATE_TICKER)
                onTick.invoke()
                it.target.sendEmptyMessageDelayed(
                    MESSAGE_UPDATE_TICKER,
                    intervalMs,
                )
                true
            }

            else -> false
        }
    }

    fun start() {
        if (!handler.hasMessages(MESSAGE_UPDATE_TICKER)) {
            handler.sendEmptyMessage(MESSAGE_UPDATE_TICKER)
        }
    }

    fun stop() {
        handler.removeMessages(MESSAGE_UPDATE_TICKER)
    }
}
