package app.settings2

import android.os.Bundle
import android.view.View

import androidx.fragment.app.Fragment
import androidx.preference.ListPreference
import androidx.preference.Preference
import androidx.preference.g_2

import app.settings.DayTimeDialog

import java.io.Serializable

import net.idik.timo.ui.settings.preference.DayTimePreference

class SettingsFragment : g_2(), g_2.d_2 {
    val viewCache = LinkedHashMap<Int, View>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        activity?.title = "暗黑模式"
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Cached views are dropped along with the view so they are not kept past it.
        viewCache.clear()
    }

    override fun ˎ(caller: g_2?, pref: Preference): Boolean {
        // Preferences without a key are not handled here.
        val key = pref.ˑˑ() ?: return false
        var dialog: DayTimeDialog? = null
        // Only DayTimePreference opens a dialog, which gets the preference key under "key".
        if (pref is DayTimePreference) {
            dialog = DayTimeDialog()
            val args = Bundle(1)
            args.putString("key", key)
            dialog.setArguments(args)
        }
        if (dialog != null) {
            // This fragment becomes the dialog's target, with request code 0.
            dialog.setTargetFragment(this, 0)
            dialog.show(requireFragmentManager(), "TIME_PREFERENCE_DIALOG_FRAGMENT")
            return true
        }
        return false
    }

    override fun ـ(preference: Preference): Boolean { return activity != null }
    override fun ᵢ(): Fragment { return this }
    override fun ⁱ(s: String?) {
        ﹳ(2132082694, s)
        val modePreference = ʼ(com.google.firebase.a_2.ˊ(2131886454)) as ListPreference?
        if (modePreference != null) {
            // Time preferences are enabled only while the mode value read here is "2".
            setTimePreferencesEnabled("2" == modePreference.ʾᵢ())
            modePreference.ʽﹳ(modePreference.ʾᵎ())
            modePreference.ʽᵎ { preference, newValue ->
                onListPreferenceChanged(this, preference, newValue as Serializable?)
                // The listener always returns true.
                true
            }
        }
        val nightTimePreference = ʼ(com.google.firebase.a_2.ˊ(2131886457)) as DayTimePreference?
        nightTimePreference?.ʽˑ(79200000L)
        val dayTimePreference = ʼ(com.google.firebase.a_2.ˊ(2131886455)) as DayTimePreference?
        dayTimePreference?.ʽˑ(21600000L)
    }

    private fun setTimePreferencesEnabled(enabled: Boolean) {
        val nightTimePreference = ʼ(com.google.firebase.a_2.ˊ(2131886457)) as DayTimePreference?
        nightTimePreference?.ʾʻ(enabled)
        val dayTimePreference = ʼ(com.google.firebase.a_2.ˊ(2131886455)) as DayTimePreference?
        dayTimePreference?.ʾʻ(enabled)
    }

    companion object {
        // Shows the chosen entry as summary; the time preferences are only editable in mode "2".
        fun onListPreferenceChanged(fragment: SettingsFragment, preference: Preference, serializable: Serializable?) {
            // The new value is parsed as an index into the entries, so "2" shows entry 2 and
            // enables the time preferences; a non-numeric value throws NumberFormatException.
            val entry = (preference as ListPreference).ʾᴵ()[Integer.parseInt(serializable as String)]
            preference.ʽﹳ(entry)
            fragment.setTimePreferencesEnabled("2" == serializable)
        }
    }
}
