package ui.settings

import androidx.preference.Preference
import remoteconfig.RemoteConfigHolder

object PrivacySwitchListener : Preference.OnPreferenceChangeListener {
    /**
     * A null or non-Boolean newValue makes this cast throw.
     */
    override fun onPreferenceChange(preference: Preference, newValue: Any?): Boolean {
        RemoteConfigHolder.legacyStringFlag.set(newValue as Boolean)
        // The switch stores its new state as well.
        return true
    }
}
