package ui.settings

import androidx.preference.Preference
import java.io.Serializable
import remoteconfig.RemoteConfigHolder

object PrivacySwitchListener : Preference.d_2 {
    /**
     * A null or non-Boolean newValue makes this cast throw.
     */
    override fun ʻ(preference: Preference, newValue: Serializable?) {
        RemoteConfigHolder.legacyStringFlag.set(newValue as Boolean)
    }
}
