package app.timer

import android.os.Handler
import android.os.Looper
import androidx.lifecycle.LiveData

/**
 * The resend countdown of an SMS code: holds the seconds left (0 when none runs). start() begins
 * a new countdown from [seconds], ticking once a second on the main thread; stop() ends it.
 */
class SingleEvent(private val seconds: Long = 60L) : LiveData<Long>(0L) {

    private val handler = Handler(Looper.getMainLooper())

    private val tick = object : Runnable {
        override fun run() {
            val left = (value ?: 0L) - 1L
            value = if (left > 0L) left else 0L
            if (left > 0L) handler.postDelayed(this, 1000L)
        }
    }

    fun start() {
        handler.removeCallbacks(tick)
        value = seconds
        handler.postDelayed(tick, 1000L)
    }

    fun stop() {
        handler.removeCallbacks(tick)
        value = 0L
    }

    /** Same as start(). */
    fun fire() = start()

    /** Same as stop(). */
    fun reset() = stop()
}
