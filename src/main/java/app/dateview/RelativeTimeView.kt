/*
 * Fills a TextView with the age of the date its source supplies. A PeriodicTicker re-renders the
 * text only while that date is at most a day old. bind sets the withinDay flag, and onStart,
 * onStop and onDetach check it.
 */
package app.dateview

import android.widget.TextView
import app.util6.PeriodicTicker
import java.text.DateFormat
import java.util.Date

/**
 * Using with TextView to display the relative time of given time source.
 */
class RelativeTimeView(private val textView: TextView, private val dateSource: () -> Date?) {

    private val textUpdater = RelativeTextUpdater()
    private val refresher = PeriodicTicker(textUpdater)
    private var withinDay = false

    fun bind(data: Any) {
        // A null date returns early, keeping the previous flag and text.
        val d = dateSource.invoke() ?: return
        withinDay = System.currentTimeMillis() - d.time <= 86400000L
        if (withinDay) {
            refresher.start()
        } else {
            refresher.stop()
            textUpdater.invoke()
        }
    }

    fun onStop() {
        if (withinDay) {
            refresher.stop()
        }
    }

    fun onStart() {
        if (withinDay) {
            refresher.start()
        }
    }

    fun onDetach() {
        if (withinDay) {
            refresher.stop()
        }
    }

    private inner class RelativeTextUpdater : () -> Unit {
        override fun invoke() {
            val relativeText = dateSource.invoke()?.let {
                val time = it.time
                val now = System.currentTimeMillis()
                when {
                    time + 60000 > now -> "片刻前"
                    // Integer division truncates, so a gap of 125000 ms shows 2 minutes.
                    time + 3600000 > now -> "${(now - time) / 60000}分钟前"
                    time + 86400000 > now -> "${(now - time) / 3600000}小时前"
                    else -> DateFormat.getDateTimeInstance().format(it)
                }
            }
            textView.text = relativeText ?: ""
        }
    }
}
