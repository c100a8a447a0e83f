/*
 * Settings host that chooses its root preference fragment from an intent extra. It opens every
 * nested preference screen as a separate activity instead of swapping fragments in place.
 */
package net.idik.timo.ui.pages.settings

import android.os.Bundle
import androidx.preference.PreferenceFragmentCompat
import androidx.preference.PreferenceScreen
import base.BaseActivity
import darkmode.DarkModeSettingsFragment
import net.idik.timo.ui.R
import preferences.SettingsFragment
import support.preferenceScreenIntent
import util.asKeyString

class SettingsActivity : BaseActivity(R.layout.activity_settings), PreferenceFragmentCompat.OnPreferenceStartScreenCallback {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // If KEY_PREFERENCE_ID equals the dark-mode screen key, the activity starts on
        // DarkModeSettingsFragment. A missing extra (null) or any other value falls back to
        // SettingsFragment.
        val initialFragment: PreferenceFragmentCompat = if (intent.getStringExtra("KEY_PREFERENCE_ID") == R.string.preference_key_ui_dark_mode_screen.asKeyString) DarkModeSettingsFragment()
        else SettingsFragment()
        // The replace call drops whatever fragment the container already holds, including one
        // restored from saved state.
        supportFragmentManager.beginTransaction()
            .replace(R.id.settingContainer, initialFragment, "preference_root")
            .commit()
    }

    override fun onPreferenceStartScreen(caller: PreferenceFragmentCompat, pref: PreferenceScreen): Boolean {
        // A screen without a key returns false, which leaves the navigation to the preference
        // library's default handling.
        val key = pref.key ?: return false
        startActivity(preferenceScreenIntent(this, key))
        return true
    }
}
