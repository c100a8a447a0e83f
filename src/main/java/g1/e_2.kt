package g1

import android.content.SharedPreferences

/**
 * Obfuscated name of rx-preferences' value adapter (RealPreference.Adapter, package-private in the library):
 * ʼ reads the stored value of a key, ʻ puts a value into an editor.
 */
interface e_2<T> {
    fun ʼ(key: String, preferences: SharedPreferences): T

    fun ʻ(key: String, value: T, editor: SharedPreferences.Editor)
}
