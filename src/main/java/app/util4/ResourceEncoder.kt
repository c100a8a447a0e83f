/*
 * Writes a resource's bytes to a file, choosing by the type given at construction: type 1 takes a
 * ByteBuffer directly, while any other value unwraps a z1.c_2 and writes the buffer of the j2.c_2
 * it holds. Both branches return true only when s2.a_2.ʽ finishes without IOException, and log
 * otherwise. The companion adds nullable Date/Long conversions and a jbox2d fixture filter test.
 */
package app.util4

import android.util.Log
import java.io.File
import java.io.IOException
import java.nio.ByteBuffer
import java.util.Date

class ResourceEncoder(@JvmField val type: Int) : w1.d_2, w1.j_2 {
    /**
     * Returns SOURCE whatever the options hold.
     */
    override fun ʻ(options: w1.g_2): w1.c_2 {
        return w1.c_2.SOURCE
    }

    override fun ʼ(data: Any, file: File, options: w1.g_2): Boolean {
        return when (type) {
            1 -> {
                val buffer = data as ByteBuffer
                // On failure result is still 3 and is passed to Log.isLoggable as the level.
                var result = 3
                try {
                    s2.a_2.ʽ(buffer, file)
                    result = 1
                } catch (e: IOException) {
                    if (Log.isLoggable("ByteBufferEncoder", result)) {
                        Log.d("ByteBufferEncoder", "Failed to write data", e)
                    }
                }
                result == 1
            }
            else -> {
                // Data of another type throws ClassCastException, which is not caught.
                val drawable = (data as z1.c_2<*>).get() as j2.c_2
                var result = 3

                try {
                    s2.a_2.ʽ(drawable.buffer, file)
                    result = 1
                } catch (e: IOException) {
                    if (Log.isLoggable("GifEncoder", 5)) {
                        Log.w("GifEncoder", "Failed to encode GIF drawable data", e)
                    }
                }
                result == 1
            }
        }
    }

    companion object {
        /**
         * Null maps to null both ways; other values round-trip through Date's millisecond time.
         */
        @JvmStatic
        fun toTimestamp(date: Date?): Long? = date?.time

        // the shared non-zero group decides first, otherwise the category and mask bits must overlap both ways
        @JvmStatic
        fun filtersMatch(first: org.jbox2d.dynamics.Fixture, second: org.jbox2d.dynamics.Fixture): Boolean {
            val firstFilter = first.m_filter
            val secondFilter = second.m_filter
            if (firstFilter.groupIndex == secondFilter.groupIndex && firstFilter.groupIndex != 0) {
                // Example: both group indexes -1 never match and both 2 always match, whatever the
                // bits.
                return firstFilter.groupIndex > 0
            }
            // Example: first mask 0x0002 and category 0x0001 against second category 0x0002 and
            // mask 0x0001 overlap both ways and match; losing either overlap rejects.
            return (firstFilter.maskBits and secondFilter.categoryBits) != 0 && (firstFilter.categoryBits and secondFilter.maskBits) != 0
        }

        @JvmStatic
        fun toDate(timestamp: Long?): Date? = timestamp?.let { Date(it) }

        /** The Room date converter's names as the DAOs call them: the same as toTimestamp/toDate. */
        @JvmStatic
        fun dateToLong(date: Date?): Long? = toTimestamp(date)

        @JvmStatic
        fun longToDate(timestamp: Long?): Date? = toDate(timestamp)
    }
}
