/*
 * Closeable contract for adding, batch enqueueing, retrying, removing and stopping downloads, and
 * for switching automatic queue start on or off.
 */
package app.download2

import app.download1.DownloadRequest2
import java.io.Closeable

interface DownloadHandler : Closeable {

    fun addRequest(request: DownloadRequest2, nonblock: Boolean, longWait: Boolean)

    fun stopAll()
    fun enqueueAll(request: List<*>): ArrayList<*>
    fun remove(request: DownloadRequest2)
    fun setAutoStart(startingQueue: Boolean): Boolean
    fun retryAll(downloads: List<*>): ArrayList<*>
}
