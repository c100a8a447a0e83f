/*
 * Dialog preference for a time of day stored as a long. It uses a time-picker dialog layout with
 * OK and Cancel buttons. Its summary shows the persisted value as a localized time.
 */
package net.idik.timo.ui.pages.settings.preference

import android.content.Context
import android.util.AttributeSet

import androidx.preference.DialogPreference

import net.idik.timo.ui.R

import timeformat.toLocalSimpleTime

class DayTimePreference(context: Context, attrs: AttributeSet) : DialogPreference(context, attrs) {

    var timeMillis = 0L

    init {
        dialogIcon = null
        positiveButtonText = context.getString(android.R.string.ok)
        negativeButtonText = context.getString(android.R.string.cancel)

        dialogLayoutResource = R.layout.preference_dialog_time_picker
    }

    override fun getSummary(): CharSequence {
        // When no value is persisted, timeMillis is used as the fallback.
        val millis = getPersistedLong(timeMillis)
        return toLocalSimpleTime(context, millis)
    }

}
