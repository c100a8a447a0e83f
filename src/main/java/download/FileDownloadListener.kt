package download

import d8.b_2
import d8.d_2
import d8.q_2
import java.io.File
import net.idik.timo.service.vfs.exception.DownloadException

/**
 * Ends the emitter when the fetch of [request] completes, is cancelled or fails,
 * then unregisters itself. The temp file is deleted on cancel and on error.
 */
class FileDownloadListener internal constructor(
    private val request: q_2,
    private val emitter: ra.b_2,
    private val repository: FileSyncRepository,
    private val tmpFile: File
) : d8.a_2() {

    // Completed
    override fun ﹶ(download: b_2) {
        // Events for other downloads are ignored; only a matching id ends the emitter and
        // unregisters this listener.
        if (download.id == request.id) {
            // The emitter is signalled only when emitter.ˆ() is false, so it is never signalled
            // twice.
            if (!emitter.ˆ()) emitter.ʻ()
            repository.fetch.ˈ(this)
        }
    }

    // Cancelled
    override fun ʿ(download: b_2) {
        if (download.id == request.id) {
            // The partial temp file is removed on both cancel and failure; only a completed fetch
            // leaves it for the rename.
            tmpFile.delete()
            if (!emitter.ˆ()) {
                emitter.onError(
                    DownloadException(
                        -2
                    )
                )
            }
            repository.fetch.ˈ(this)
        }
    }

    // Failed
    override fun ˏ(download: b_2, error: d_2, throwable: Throwable?) {
        if (download.id == request.id) {
            tmpFile.delete()
            if (!emitter.ˆ()) {
                emitter.onError(
                    DownloadException(
                        error.ˆ()
                    )
                )
            }
            repository.fetch.ˈ(this)
        }
    }
}
