/*
 * Declares lifecycle controls and running or paused queries for a closeable download.
 */
package app.download3

import java.io.Closeable

interface DownloadController<T> : Closeable {

    fun start()

    fun stop()

    fun pause()

    fun isRunning(): Boolean

    fun isPaused(): Boolean

    fun resume()

    fun cancel()
}
