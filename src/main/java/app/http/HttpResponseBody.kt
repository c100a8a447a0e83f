/*
 * Subclass of i0_2 returning its given length and source unchanged, and an x_2 parsed from the
 * content type, or null when that type is null.
 */
package app.http

import nh.i0_2
import nh.x_2
import yh.h_2
import yh.t_2

class HttpResponseBody(private val contentType: String?, private val contentLength: Long, source: t_2) : i0_2() {

    private val source: h_2 = source

    override fun ʾ(): Long {
        return contentLength
    }

    override fun ʿ(): x_2? {
        return if (contentType != null) x_2.a_2.ʼ(contentType) else null
    }

    override fun ˆ(): h_2 {
        return source
    }
}
