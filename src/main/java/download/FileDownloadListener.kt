package download

import com.tonyodev.fetch2.AbstractFetchListener
import com.tonyodev.fetch2.Download
import com.tonyodev.fetch2.Error
import com.tonyodev.fetch2.Request
import io.reactivex.CompletableEmitter
import java.io.File
import net.idik.timo.service.vfs.exception.DownloadException

/**
 * Ends the emitter when the fetch of [request] completes, is cancelled or fails,
 * then unregisters itself. The temp file is deleted on cancel and on error.
 */
class FileDownloadListener internal constructor(
    private val request: Request,
    private val emitter: CompletableEmitter,
    private val repository: FileSyncRepository,
    private val tmpFile: File
) : AbstractFetchListener() {

    // Completed
    override fun onCompleted(download: Download) {
        // Events for other downloads are ignored; only a matching id ends the emitter and
        // unregisters this listener.
        if (download.id == request.id) {
            // The emitter is signalled only when emitter.isDisposed is false, so it is never signalled
            // twice.
            if (!emitter.isDisposed) emitter.onComplete()
            repository.fetch.removeListener(this)
        }
    }

    // Cancelled
    override fun onCancelled(download: Download) {
        if (download.id == request.id) {
            // The partial temp file is removed on both cancel and failure; only a completed fetch
            // leaves it for the rename.
            tmpFile.delete()
            if (!emitter.isDisposed) {
                emitter.onError(
                    DownloadException(
                        -2
                    )
                )
            }
            repository.fetch.removeListener(this)
        }
    }

    // Failed
    override fun onError(download: Download, error: Error, throwable: Throwable?) {
        if (download.id == request.id) {
            tmpFile.delete()
            if (!emitter.isDisposed) {
                emitter.onError(
                    DownloadException(
                        error.value
                    )
                )
            }
            repository.fetch.removeListener(this)
        }
    }
}
