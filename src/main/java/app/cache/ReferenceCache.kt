package app.cache

import java.lang.ref.SoftReference

/**
 * Keeps one value by a soft reference, under a key; the value may be dropped when memory runs low.
 */
class ReferenceCache<K, V>(key: K?, value: V?) {

    var key: K? = key
        private set

    private var reference: SoftReference<V>? = value?.let { SoftReference(it) }

    /** The value kept for [key], or null when none is kept (or it was dropped). */
    fun get(key: K?): V? = if (key == this.key) reference?.get() else null

    fun put(key: K?, value: V?) {
        this.key = key
        reference = value?.let { SoftReference(it) }
    }
}
