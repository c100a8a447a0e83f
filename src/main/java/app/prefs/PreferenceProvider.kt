/*
 * Factory for typed PrefValue objects. booleanPref and floatPref take no default and intPref takes
 * no key, so the implementation fixes those values.
 */
package app.prefs

interface PreferenceProvider {
    fun stringPref(key: String, defaultValue: String): PrefValue<String>
    fun longPref(key: String, defaultValue: Long): PrefValue<Long>
    fun booleanPref(key: String): PrefValue<Boolean>
    fun floatPref(key: String): PrefValue<Float>
    fun intPref(defaultValue: Int): PrefValue<Int>
}
