/*
 * Shows a settings screen where a list preference picks a mode, and two day-time preferences are
 * enabled only while the mode value is "2". onCreatePreferences applies the stored mode and
 * installs a listener that calls onListPreferenceChanged to update the summary and toggle the time
 * preferences. Day-time preferences open a DayTimeDialog through the display-dialog callback.
 */
package app.settings2

import android.os.Bundle
import android.view.View

import androidx.fragment.app.Fragment
import androidx.preference.ListPreference
import androidx.preference.Preference
import androidx.preference.PreferenceFragmentCompat

import app.settings.DayTimeDialog

import java.io.Serializable

import net.idik.timo.ui.settings.preference.DayTimePreference

class SettingsFragment : PreferenceFragmentCompat(), PreferenceFragmentCompat.OnPreferenceDisplayDialogCallback {
    /**
     * Cleared when the view is destroyed, so no cached views outlive it.
     */
    val viewCache = LinkedHashMap<Int, View>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        activity?.title = "暗黑模式"
    }

    override fun onDestroyView() {
        super.onDestroyView()
        viewCache.clear()
    }

    override fun onPreferenceDisplayDialog(caller: PreferenceFragmentCompat, pref: Preference): Boolean {
        // Preferences without a key get no custom dialog and fall back to the default handling.
        val key = pref.key ?: return false
        var dialog: DayTimeDialog? = null
        if (pref is DayTimePreference) {
            dialog = DayTimeDialog()
            val args = Bundle(1)
            // The dialog receives the preference key under "key" and reports back to this fragment
            // as its target.
            args.putString("key", key)
            dialog.setArguments(args)
        }
        if (dialog != null) {
            dialog.setTargetFragment(this, 0)
            dialog.show(requireFragmentManager(), "TIME_PREFERENCE_DIALOG_FRAGMENT")
            return true
        }
        return false
    }

    /**
     * Reports the click as handled whenever an activity is attached.
     */
    override fun onPreferenceTreeClick(preference: Preference): Boolean { return activity != null }
    /**
     * Returning this routes dialog requests to onPreferenceDisplayDialog.
     */
    override fun getCallbackFragment(): Fragment { return this }
    override fun onCreatePreferences(savedInstanceState: Bundle?, s: String?) {
        setPreferencesFromResource(2132082694, s)
        val modePreference = findPreference<Preference>(com.google.firebase.a_2.ˊ(2131886454)) as ListPreference?
        if (modePreference != null) {
            // The time preferences start enabled only if the stored mode is "2", and the summary
            // shows the current entry.
            setTimePreferencesEnabled("2" == modePreference.value)
            modePreference.summary = modePreference.entry
            modePreference.setOnPreferenceChangeListener { preference, newValue ->
                onListPreferenceChanged(this, preference, newValue as Serializable?)
                // Returning true accepts the new value so that it is saved.
                true
            }
        }
        val nightTimePreference = findPreference<Preference>(com.google.firebase.a_2.ˊ(2131886457)) as DayTimePreference?
        nightTimePreference?.setDefaultValue(79200000L)
        val dayTimePreference = findPreference<Preference>(com.google.firebase.a_2.ˊ(2131886455)) as DayTimePreference?
        dayTimePreference?.setDefaultValue(21600000L)
    }

    private fun setTimePreferencesEnabled(enabled: Boolean) {
        val nightTimePreference = findPreference<Preference>(com.google.firebase.a_2.ˊ(2131886457)) as DayTimePreference?
        nightTimePreference?.isEnabled = enabled
        val dayTimePreference = findPreference<Preference>(com.google.firebase.a_2.ˊ(2131886455)) as DayTimePreference?
        dayTimePreference?.isEnabled = enabled
    }

    companion object {
        // Shows the chosen entry as summary; the time preferences are only editable in mode "2".
        fun onListPreferenceChanged(fragment: SettingsFragment, preference: Preference, serializable: Serializable?) {
            // The new value is parsed as an index into entries, so it must be a numeric string
            // within range. For example, "2" shows entries[2] as the summary and enables the time
            // preferences.
            val entry = (preference as ListPreference).entries[Integer.parseInt(serializable as String)]
            preference.summary = entry
            fragment.setTimePreferencesEnabled("2" == serializable)
        }
    }
}
