/*
 * Wraps one SharedPreferences key as a value that can be read, written and observed, converted
 * through the e_2 serializer. flow filters the shared key stream with KeyFilter, seeds one item
 * with startWith, and maps each item to get() through ValueSupplier.
 */
package app.prefs

import android.content.SharedPreferences
import g1.e_2
import io.reactivex.Observable

class PrefValue<T>(
    private val prefs: SharedPreferences,
    internal val capturedKey: String,
    private val capturedDefaultValue: T,
    onKeyChange: Observable<String>,
    private val capturedSerializer: e_2<T>
) : Preference2<T> {

    /** Emits the current value first and again whenever this key changes. */
    val flow: Observable<T> = onKeyChange.filter(KeyFilter(this)).startWith("")
        .map(ValueSupplier(this))
        .share()

    override fun get(): T = synchronized(this) {
        // An absent key yields the default without calling the serializer.
        if (!isSet()) capturedDefaultValue else {
            capturedSerializer.ʼ(capturedKey, prefs)
        }
    }

    override fun accept(value: T) = set(value)

    override fun set(value: T) = synchronized(this) {
        val editor = prefs.edit()
        capturedSerializer.ʻ(capturedKey, value, editor)
        editor.apply()
    }

    override fun isSet() = prefs.contains(capturedKey)
}
