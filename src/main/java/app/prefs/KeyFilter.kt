/*
 * Passes only keys equal to the owning PrefValue's capturedKey; a non-String item fails the cast.
 */
package app.prefs

import util.functional.i_2

internal class KeyFilter<T>(private val owner: PrefValue<T>) : i_2<Any?> {
    override fun test(item: Any?): Boolean {
        val key = item as String
        return key == owner.capturedKey
    }
}
