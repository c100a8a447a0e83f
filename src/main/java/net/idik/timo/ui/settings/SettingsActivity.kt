package net.idik.timo.ui.settings

import android.os.Bundle
import androidx.core.view.g1_2
import androidx.preference.PreferenceFragmentCompat
import androidx.preference.PreferenceScreen
import app.base.BaseActivity
import app.base.SlideTransition
import com.google.firebase.a_2
import net.idik.timo.R
import ui.settings.SettingsFragment

@SlideTransition
class SettingsActivity : BaseActivity(), PreferenceFragmentCompat.OnPreferenceStartScreenCallback {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_settings)
        // With no extra, or any id but the lab screen, the main settings root is shown.
        val rootPreference = intent.getStringExtra(KEY_PREFERENCE_ID)
        val settingsRoot = if (rootPreference == a_2.ˊ(R.string.pref_screen_lab)) {
            app.settings2.SettingsFragment()
        } else {
            SettingsFragment()
        }
        val transaction = supportFragmentManager.beginTransaction()
        // The tag lets the root fragment be looked up later.
        // replace, not add: after a recreate (a night-mode change) the restored root is swapped, not stacked under a second one
        transaction.replace(R.id.settingsView, settingsRoot, "preference_root")
        transaction.commit()
    }

    override fun onPreferenceStartScreen(caller: PreferenceFragmentCompat, pref: PreferenceScreen): Boolean {
        // A screen without a key can't be reopened by id, so it falls back to default handling.
        val preferenceId = pref.key ?: return false
        // Each nested screen opens in a new SettingsActivity started with that screen's key.
        startActivity(g1_2.ʿ(this, SettingsActivity::class.java, arrayOf(KEY_PREFERENCE_ID to preferenceId)))
        return true
    }

    companion object {
        const val KEY_PREFERENCE_ID = "KEY_PREFERENCE_ID"
    }

}
