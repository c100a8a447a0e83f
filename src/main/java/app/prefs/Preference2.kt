/*
 * Get, set and presence check for one stored value.
 */
package app.prefs

import util.functional.f_2

interface Preference2<T> : f_2<T> {
    fun get(): T
    fun set(value: T)
    fun isSet(): Boolean
}
