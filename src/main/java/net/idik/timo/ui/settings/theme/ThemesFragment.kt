/*
 * Loads the theme settings from pref_themes and looks up the primary and accent color entries.
 * Each entry is cast to ColorPreference, so an entry that is missing or of another type throws in
 * onCreate.
 */
package net.idik.timo.ui.settings.theme

import android.os.Bundle
import android.preference.PreferenceFragment
import com.google.firebase.a_2
import com.jaredrummler.android.colorpicker.ColorPreference
import net.idik.timo.R

class ThemesFragment : PreferenceFragment() {

    @JvmField
    val viewCache = LinkedHashMap<Any, Any>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        addPreferencesFromResource(R.xml.pref_themes)

        val primarySkuPref = findPreference(a_2.ˊ(R.string.pref_key_primary_color))
        val colorPrimary = primarySkuPref as ColorPreference

        val accentSkuPref = findPreference(a_2.ˊ(R.string.pref_key_accent_color))
        val colorAccent = accentSkuPref as ColorPreference

    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The cache is emptied whenever the view goes away, so it never holds entries across a
        // view recreation.
        viewCache.clear()
    }
}
