/*
 * Formats dates either as a fixed year-month-day string or as a coarse age measured against the
 * current clock.
 */
package app.util

import android.text.format.DateUtils
import java.text.SimpleDateFormat
import java.util.Date

const val ZERO = 0

private val DATE_FORMAT = SimpleDateFormat("yyyy-MM-dd")

fun formatDay(date: Date): String {
    return DATE_FORMAT.format(date)
}

fun formatRelativeTime(date: Date): String {
    val time = date.time
    val currentTimestamp = System.currentTimeMillis()
    return when {
        // Checks run from smallest to largest and division truncates: a date 90 minutes old gives
        // 5,400,000 / 3,600,000 = 1 hour, and any future date lands in this first branch.
        time + DateUtils.MINUTE_IN_MILLIS > currentTimestamp -> "片刻前"
        time + DateUtils.HOUR_IN_MILLIS > currentTimestamp -> "${(currentTimestamp - time) / DateUtils.MINUTE_IN_MILLIS}分钟前"
        time + DateUtils.DAY_IN_MILLIS > currentTimestamp -> "${(currentTimestamp - time) / DateUtils.HOUR_IN_MILLIS}小时前"
        else -> date.toLocaleString()
    }

}
