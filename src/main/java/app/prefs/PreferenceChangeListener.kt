package app.prefs

import android.content.SharedPreferences
import ra.p_2

internal class PreferenceChangeListener(
    private val emitter: p_2<String>
) : SharedPreferences.OnSharedPreferenceChangeListener {
    override fun onSharedPreferenceChanged(store: SharedPreferences?, key: String?) {
        // Forwards every changed key unfiltered; matching against one key happens in KeyFilter.
        emitter.ʾ(key)
    }
}
