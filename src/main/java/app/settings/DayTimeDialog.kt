/*
 * Shows a TimePickerDialog for a DayTimePreference. On first creation it starts from the
 * preference's hour and minute; after recreation it starts from a saved state bundle. A chosen
 * time is written straight back to the preference and the dialog dismissed.
 */
package app.settings

import android.app.Dialog
import android.app.TimePickerDialog
import android.os.Bundle
import android.widget.TimePicker
import androidx.preference.PreferenceDialogFragmentCompat
import net.idik.timo.ui.settings.preference.DayTimePreference

class DayTimeDialog : PreferenceDialogFragmentCompat(), TimePickerDialog.OnTimeSetListener {

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = if (savedInstanceState == null) {
            TimePickerDialog(activity,
                this,
                (preference as DayTimePreference).hour,
                (preference as DayTimePreference).minute,
                false)
        } else {
            // The time starts at 0:00 only when no bundle is saved under key "5"; otherwise the
            // restored state sets it.
            val dialog = TimePickerDialog(activity, this, 0, 0, true)
            val savedDialog = savedInstanceState.getBundle("5")
            savedDialog?.let(dialog::onRestoreInstanceState)
            dialog

        }
        return dialog
    }

    override fun onSaveInstanceState(outState: Bundle) {
        outState.putBundle("5", (dialog as TimePickerDialog).onSaveInstanceState())
        super.onSaveInstanceState(outState)
    }

    override fun onTimeSet(view: TimePicker?, hourOfDay: Int, minute: Int) {
        (preference as DayTimePreference).setHourMinute(hourOfDay, minute)
        // The preference is already updated here, so onDialogClosed has nothing left to do.
        dismiss()
    }

    override fun onDialogClosed(positiveResult: Boolean) {
    }
}
