/*
 * Turns one emission of the dark-mode setting into the summary text of the appearance entry. It
 * does nothing when the fragment has no context or the entry is absent.
 */
package ui.settings

import androidx.preference.PreferenceScreen
import app.lifecycle.AppRuntime
import app.util4.DeviceUtils
import com.google.firebase.a_2
import net.idik.timo.R

class ThemeSummaryUpdater(private val settingsFragment: SettingsFragment) : (Triple<Int, Long, Long>) -> Unit {
    override fun invoke(element: Triple<Int, Long, Long>) {
        val context = settingsFragment.context
        context?.let {
            val preference: PreferenceScreen? = settingsFragment.findPreference<PreferenceScreen>(a_2.ˊ(R.string.key_appearance_preference))
            preference?.let {
                val summary = when (element.first) {
                    // Modes 0, 1 and 3 index the night_mode array by the mode number. Any other
                    // mode shows start and end as two formatted times, as stored and without the
                    // next-day shift that NightModeController applies.
                    0, 1, 3 ->
                        AppRuntime.application.resources.getStringArray(R.array.night_mode)[element.first]
                    else -> {
                        DeviceUtils.formatHourMinute(element.second, context) +
                                " - " + DeviceUtils.formatHourMinute(element.third, context)
                    }
                }
                it.summary = summary
            }
        }
    }

}
