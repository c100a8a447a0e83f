/*
 * Moves files between the device and remote storage by wrapping callback-based upload and download
 * libraries in RxJava types. Uploads ask the api for a token, then either take the access token of
 * a file the server already has, or upload through the upload manager and save the key remotely.
 * Downloads get a url, enqueue a fetch into a temp file, and let a listener end the Completable;
 * the temp file is renamed on success and deleted on error. A map keyed by uri, locked on itself,
 * lets concurrent loads of one key share a request until it ends and removes itself.
 */
package download

import com.qiniu.android.storage.UploadManager
import com.tonyodev.fetch2.EnqueueAction
import com.tonyodev.fetch2.Fetch
import com.tonyodev.fetch2.Request
import app.files.FileKey
import io.reactivex.Completable
import io.reactivex.CompletableEmitter
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.SingleEmitter
import java.io.File
import java.util.HashMap
import net.idik.timo.repository.net.model.DownloadUrlIN
import net.idik.timo.repository.net.model.FileKeyIO
import net.idik.timo.repository.net.model.UploadTokenIN
import app.cloud.ApiErrors
import app.cloud.FileApi
import app.storage.DownloadFileStore

class FileSyncRepository(
    private val api: FileApi,
    private val uploadManager: UploadManager,
    internal val fetch: Fetch
) {

    /**
     * Requests an upload token for the file key. A token without a path means the server has the
     * file already: the key only takes its access token. Else the file is uploaded under the path
     * and the key saved remotely (as UploadTokenMapper does).
     */
    fun uploadFile(
        fileId: Long,
        fileKey: FileKey,
        file: File
    ): Single<FileKey> {
        val uploadToken = ApiErrors.mapSingleErrors(api.getUploadToken(fileKey.uri, fileKey.suffix))
        // Both branches change and emit the same fileKey instance; only the branch with a path
        // uploads anything and saves the key.
        return uploadToken.flatMap { uploadTokenIN ->
            if (uploadTokenIN.path == null) {
                fileKey.accessToken = uploadTokenIN.accessToken
                Single.just(fileKey)
            } else {
                // Single.create bridges the upload manager's callback API; its emitter is handed
                // to UploadCompletionHandler, and the emitted token feeds buildFileKeyFromToken.
                Single.create { emitter: SingleEmitter<UploadTokenIN> -> uploadFileWithToken(this, file, uploadTokenIN, emitter) }
                    .flatMap { buildFileKeyFromToken(fileKey, this, fileId, it) }
            }
        }
    }

    /**
     * Downloads the file of the key through a temp file next to its local path.
     * Concurrent calls for the same key share one request until it finishes.
     * Fails right away when the key has no access token.
     */
    fun loadFile(fileKey: FileKey): Single<FileKey> {
        val accessToken = fileKey.accessToken
        // Null and empty tokens both fail at once, before any api call or map access.
        if (accessToken.isNullOrEmpty()) {
            return Single.error(RuntimeException("File not found from remote."))
        }

        // Lookup and insert happen under one lock on the map, so two callers for the same uri
        // cannot both create a request.
        return synchronized(inFlightRequests) {
            val uri = fileKey.uri
            var request: Observable<FileKey>? = inFlightRequests[uri]
            if (request == null) {
                val file = File(fileKey.path)
                // For a path "/a/b.png" the temp file is "/a/b.png._tmp"; the real file is
                // replaced only by renameTo after the download completes.
                val tmpFile = File("${fileKey.path}._tmp")
                val downloadUrl = ApiErrors.mapSingleErrors(api.getDownloadUrl(fileKey.uri, accessToken))
                val download = downloadUrl
                    .flatMapCompletable { url -> Completable.create { startDownload(url, tmpFile, this, fileKey, it) } }
                    .doOnComplete { tmpFile.renameTo(file) }
                    .doOnError { tmpFile.delete() }
                // share() lets later callers join the running download; doFinally calls
                // removeInFlight when the shared stream ends or loses its last subscriber, so the
                // next call starts a new request.
                request = download.andThen(Single.just(fileKey))
                    .toObservable()
                    .doFinally { removeInFlight(this, fileKey) }
                    .share()
                inFlightRequests[uri] = request
            }
            // singleOrError gives each caller its own Single. The !! holds because request was
            // either found in the map or assigned just above.
            request!!.singleOrError()
        }
    }

    fun downloadToStream(uri: String, io: DownloadFileStore): Single<FileKey> {
        // Only resolves the key for the uri through the api and maps it with the store; this
        // method enqueues no fetch.
        val fileKeySingle = ApiErrors.mapSingleErrors(api.getFileKey(uri))
        return fileKeySingle.map { it.toFileKey(io) }
    }

    /**
     * Keyed by fileKey.uri and guarded by synchronizing on the map itself in both loadFile and
     * removeInFlight.
     */
    private val inFlightRequests = HashMap<String, Observable<FileKey>>()

    companion object {
        /**
         * Stores the token's access token in the key, saves the key remotely
         * and then emits the key.
         */
        @JvmStatic
        fun buildFileKeyFromToken(
            fileKey: FileKey,
            repository: FileSyncRepository,
            fileId: Long,
            uploadTokenIN: UploadTokenIN
        ): Single<FileKey> {
            fileKey.accessToken = uploadTokenIN.accessToken
            // The !! relies on callers reaching here only with a non-null path, as in the else
            // branch of uploadFile.
            val path = uploadTokenIN.path!!
            val saveFileKey = ApiErrors.mapCompletableErrors(
                repository.api.saveFileKey(
                    FileKeyIO(
                        fileId,
                        fileKey.uri,
                        fileKey.name,
                        fileKey.suffix,
                        fileKey.size,
                        fileKey.checksum,
                        path,
                        fileKey.extension
                    )
                )
            )
            // The key is emitted only after the save completes; a save error fails the returned
            // Single.
            return saveFileKey.andThen(Single.just(fileKey))
        }

        @JvmStatic
        fun uploadFileWithToken(
            repository: FileSyncRepository,
            file: File,
            uploadTokenIN: UploadTokenIN,
            emitter: SingleEmitter<UploadTokenIN>
        ) {
            // The file is stored under the token's path as its key; no upload options are passed.
            repository.uploadManager.put(
                /* data = */ file,
                /* key = */ uploadTokenIN.path,
                /* token = */ uploadTokenIN.token,
                /* completionHandler = */ UploadCompletionHandler(emitter, uploadTokenIN),
                /* options = */ null
            )
        }

        // Runs when the download emitter is disposed: it first detaches the listener, then cancels
        // the fetch by request id.
        @JvmStatic
        fun cancelDownload(
            repository: FileSyncRepository,
            listener: FileDownloadListener,
            request: Request
        ) {
            repository.fetch.removeListener(listener)
            repository.fetch.cancel(request.id)
        }

        @JvmStatic
        fun removeInFlight(repository: FileSyncRepository, fileKey: FileKey) {
            // Takes the same lock as loadFile, so a removal cannot interleave with a lookup and
            // insert.
            synchronized(repository.inFlightRequests) {
                repository.inFlightRequests.remove(fileKey.uri)
            }
        }

        /**
         * Enqueues a fetch of the download url into the temp file and ends the
         * emitter from the listener; disposing the emitter cancels the fetch.
         */
        @JvmStatic
        fun startDownload(
            downloadUrl: DownloadUrlIN,
            tmpFile: File,
            repository: FileSyncRepository,
            fileKey: FileKey,
            emitter: CompletableEmitter
        ) {
            val url = downloadUrl.url
            val path = tmpFile.path
            val request = Request(url, path)
            request.tag = fileKey.uri
            // The fetch starts as soon as it is enqueued, replaces an existing request for the
            // same file, and retries automatically up to 3 times.
            request.downloadOnEnqueue = true
            request.enqueueAction = EnqueueAction.REPLACE_EXISTING
            request.autoRetryMaxAttempts = 3

            // TmpFileCleaner goes in the enqueue error-callback position, and the success callback
            // is null.
            repository.fetch.enqueue(
                request,
                null,
                TmpFileCleaner(tmpFile, emitter)
            )

            // The listener ignores events for other downloads by comparing ids with this request.
            val listener = FileDownloadListener(
                request = request,
                emitter = emitter,
                repository = repository,
                tmpFile = tmpFile
            )

            repository.fetch.addListener(listener)

            // Disposing the Completable, for example when every shared subscriber leaves, triggers
            // cancelDownload.
            emitter.setCancellable {
                cancelDownload(
                    repository = repository,
                    listener = listener,
                    request = request
                )
            }
        }
    }
}
