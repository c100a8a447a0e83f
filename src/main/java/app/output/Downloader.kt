/*
 * Declares a closeable contract for a download backend. A Request describes a transfer, execute
 * runs it while polling a Cancellable, and the Response carries status, an optional body stream,
 * headers, a hash and resumability. Other methods cancel, delete, resume or release work, and
 * choose sequential or parallel execution.
 */
package app.output

import android.net.Uri
import java.io.Closeable
import java.io.InputStream

internal interface Downloader<T, R> : Closeable {

    fun cancel(request: Request)

    fun delete(request: Request)

    /**
     * Executes the provided [Request], checking the [Cancellable] to know when to stop, and returns
     * its [Response].
     */
    fun execute(request: Request, cancellable: Cancellable): Response

    fun exists(request: Request, hash: String): Boolean

    fun getPending(request: Request): LinkedHashSet<R>

    fun release(task: Response)

    fun resolveMode(request: Request, modes: Set<ExecutionMode>): ExecutionMode

    fun resume(task: Request)

    enum class ExecutionMode {
        SEQUENTIAL, PARALLEL
    }

    /**
     * label has no val, so it is only a constructor parameter and is not kept as a property.
     */
    class Request(
        val id: Int,
        val url: String,
        val headers: Map<String, String>,
        val file: String,
        val fileUri: Uri,
        val tag: String?,
        val length: Long,
        val requestMethod: String,
        val extras: Extras,
        label: String?,
        val priority: Int
    )

    class Response(
        val responseCode: Int,
        val isCached: Boolean,
        val contentLength: Long,
        val stream: InputStream?,
        val request: Request,
        val hash: String,
        val responseHeaders: Map<String, List<String>>,
        val isResumable: Boolean,
        val message: String?
    )
}
