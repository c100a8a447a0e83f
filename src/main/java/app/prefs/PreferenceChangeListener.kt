package app.prefs

import android.content.SharedPreferences
import io.reactivex.ObservableEmitter

internal class PreferenceChangeListener(
    private val emitter: ObservableEmitter<String>
) : SharedPreferences.OnSharedPreferenceChangeListener {
    override fun onSharedPreferenceChanged(store: SharedPreferences?, key: String?) {
        // Forwards every changed key unfiltered; matching against one key happens in KeyFilter.
        // Android 11+ reports clear() with a null key, which RxJava 2 does not accept as an item
        // (earlier versions never sent one).
        if (key != null) emitter.onNext(key)
    }
}
