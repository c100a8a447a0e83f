/*
 * Creates PrefValue objects over one SharedPreferences, all fed by a single shared stream of
 * changed keys. Because of share(), the change listener is registered when the first subscriber
 * arrives. It is unregistered through the cancellable once the last subscriber disposes. Each
 * factory pairs a fixed g1 serializer with its default; booleanPref defaults to true and floatPref
 * defaults to 14f.
 */
package app.prefs

import android.content.SharedPreferences
import io.reactivex.Observable
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe

class SharedPrefsProvider(
    private val preferences: SharedPreferences
) : PreferenceProvider {
    // Emits the key of every changed preference; the listener is unregistered on cancellation.
    private val flow: Observable<String> = Observable.create(object : ObservableOnSubscribe<String> {
        override fun subscribe(emitter: ObservableEmitter<String>) {
            val listener = PreferenceChangeListener(emitter)
            emitter.setCancellable(object : wa.e_2 {
                override fun cancel() {
                    preferences.unregisterOnSharedPreferenceChangeListener(listener)
                }
            })
            // SharedPreferences keeps no strong reference to its listeners, so this listener stays
            // reachable through the cancellable while a subscription lasts.
            preferences.registerOnSharedPreferenceChangeListener(listener)
        }
    }).share()

    override fun stringPref(key: String, defaultValue: String): PrefValue<String> =
        PrefValue(preferences, key, defaultValue, flow, g1.f_2.ʽ())

    override fun longPref(key: String, defaultValue: Long): PrefValue<Long> =
        PrefValue(preferences, key, defaultValue, flow, g1.d_2.ʽ())

    override fun booleanPref(key: String): PrefValue<Boolean> =
        PrefValue(preferences, key, true, flow, g1.a_2.ʽ())

    override fun floatPref(key: String): PrefValue<Float> =
        PrefValue(preferences, key, 14f, flow, g1.b_2.ʽ())

    /**
     * Every Int preference made here uses the key launchTimeKey, so all of them share one stored
     * entry.
     */
    override fun intPref(defaultValue: Int): PrefValue<Int> =
        PrefValue(preferences, "launchTimeKey", defaultValue, flow, g1.c_2.ʽ())
}
