/*
 * Keeps a time of day as milliseconds since midnight and edits it through a dialog. The hour, the
 * minute and the summary are read from the persisted value, and dayTimeMillis is used when nothing
 * is stored. setHourMinute writes the new value back and then refreshes the summary.
 */
package net.idik.timo.ui.settings.preference

import android.content.Context
import android.util.AttributeSet
import androidx.preference.DialogPreference
import app.util4.DeviceUtils
import java.util.concurrent.TimeUnit
import net.idik.timo.R

class DayTimePreference(context: Context, attrs: AttributeSet) : DialogPreference(context, attrs) {

    // Time of day in milliseconds since midnight
    private var dayTimeMillis = 0L

    init {
        positiveButtonText = "确定"
        negativeButtonText = "取消"
        dialogTitle = null
        dialogLayoutResource = R.layout.preference_day_time_dialog
    }

    override fun getSummary(): CharSequence = DeviceUtils.formatHourMinute(getPersistedLong(dayTimeMillis), context)

    override fun setDefaultValue(defaultValue: Any?) {
        // A null default returns here, so neither dayTimeMillis nor the super default is set, and
        // a value that is not a Long throws on the cast.
        dayTimeMillis = defaultValue as Long? ?: return
        super.setDefaultValue(defaultValue)
    }

    val hour: Int
        get() = (getPersistedLong(dayTimeMillis) / TimeUnit.HOURS.toMillis(1)).toInt()

    val minute: Int
        get() = ((getPersistedLong(dayTimeMillis) % TimeUnit.HOURS.toMillis(1)) / TimeUnit.MINUTES.toMillis(1)).toInt()

    fun setHourMinute(hourOfDay: Int, minute: Int) {
        val millis = TimeUnit.HOURS.toMillis(hourOfDay.toLong()) + TimeUnit.MINUTES.toMillis(minute.toLong())
        persistLong(millis)
        callChangeListener(millis)
        notifyChanged()
    }

}
