/*
 * Turns each key item into the owner's current value; the key only has to be a String.
 */
package app.prefs

import util.functional.h_2

internal class ValueSupplier<T>(private val owner: PrefValue<T>) : h_2<Any?, T> {

    override fun apply(key: Any?): T {
        key as String
        return owner.get()
    }
}
