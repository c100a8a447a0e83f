/*
 * Contract, with no implementation here, for writing a request and its body, flushing, finishing,
 * reading a response and its body, and cancelling.
 */
package app.http

import nh.c0_2
import nh.h0_2
import app.sync.task.h_2
import yh.x_2
import yh.z_2

interface HttpTransport {

    fun finishRequest()

    fun writeRequest(request: c0_2)

    fun readResponse(flag: Boolean): h0_2.a_2

    fun responseBodySource(response: h0_2): z_2

    fun createRequestBody(request: c0_2, contentLength: Long): x_2

    fun contentLength(response: h0_2): Long

    fun cancel()

    fun connection(): h_2

    fun flush()
}
