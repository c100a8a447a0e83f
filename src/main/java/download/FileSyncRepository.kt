package download

import app.util.d0_2
import com.qiniu.android.storage.UploadManager
import d8.e_2
import d8.q_2
import app.files.FileKey
import gb.r_2
import java.io.File
import java.util.HashMap
import net.idik.timo.repository.net.model.DownloadUrlIN
import net.idik.timo.repository.net.model.FileKeyIO
import net.idik.timo.repository.net.model.UploadTokenIN
import ra.b_2
import ra.o_2
import ra.v_2
import ra.w_2
import app.cloud.ApiErrors
import app.cloud.FileApi
import app.storage.DownloadFileStore

class FileSyncRepository(
    private val api: FileApi,
    private val uploadManager: UploadManager,
    internal val fetch: e_2
) {

    /**
     * Requests an upload token for the file key and hands it,
     * with the file, to [UploadTokenMapper].
     */
    fun uploadFile(
        fileId: Long,
        fileKey: FileKey,
        file: File
    ): r_2<FileKey> {
        val uploadToken = d0_2.ˊ(ApiErrors.mapSingleErrors(api.getUploadToken(fileKey.uri, fileKey.suffix)))
        val mapper = UploadTokenMapper(fileKey, this, file, fileId)
        return d0_2.ˊ(gb.k_2(uploadToken, mapper))
    }

    /**
     * Downloads the file of the key through a temp file next to its local path.
     * Concurrent calls for the same key share one request until it finishes.
     * Fails right away when the key has no access token.
     */
    fun loadFile(fileKey: FileKey): v_2<FileKey> {
        val accessToken = fileKey.accessToken
        // This is checked before the in-flight map, so a key without a token never starts or joins
        // a shared request.
        if (accessToken.isNullOrEmpty()) {
            return v_2.ʿ(RuntimeException("File not found from remote."))
        }

        // The lock covers both lookup and insert, so two callers for the same uri cannot each
        // build a request.
        return synchronized(inFlightRequests) {
            val uri = fileKey.uri
            // Requests are keyed by uri only, so different keys with the same uri share one
            // request and its paths.
            var request: o_2<FileKey>? = inFlightRequests[uri]
            if (request == null) {
                val file = File(fileKey.path)
                // The temp file sits next to the target; for example, "a/b.jpg" gives
                // "a/b.jpg._tmp".
                val tmpFile = File("${fileKey.path}._tmp")
                val downloadUrl = ApiErrors.mapSingleErrors(api.getDownloadUrl(fileKey.uri, accessToken))
                val mapper = DownloadUrlMapper(tmpFile, this, fileKey)
                // The temp file is renamed to the final path on success and deleted otherwise, so
                // the final path never sees partial data.
                val download = d0_2.ˈ(
                    gb.l_2(downloadUrl, mapper)
                        .ˈ { tmpFile.renameTo(file) }
                        .ˉ { tmpFile.delete() }
                )
                // removeInFlight drops the entry when the request finishes, so a later call starts
                // a fresh download.
                request = gb.c_2(v_2.ˆ(fileKey), download)
                    .ˊ()
                    .ˎ { removeInFlight(this, fileKey) }
                    .י()
                inFlightRequests[uri] = request
            }
            fb.l_2(request)
        }
    }

    fun downloadToStream(uri: String, io: DownloadFileStore): gb.q_2<*, *> {
        val fileKeySingle = ApiErrors.mapSingleErrors(api.getFileKey(uri))
        return gb.q_2(fileKeySingle) { io(it) }
    }

    /**
     * Every access synchronizes on this map, both here and in removeInFlight.
     */
    private val inFlightRequests = HashMap<String, o_2<FileKey>>()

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
        ): gb.c_2<FileKey> {
            // This changes the caller's key, so the key that is emitted carries the new access
            // token.
            fileKey.accessToken = uploadTokenIN.accessToken
            // This throws NullPointerException when the token has no path, before anything is
            // saved.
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
            return gb.c_2(v_2.ˆ(fileKey), saveFileKey)
        }

        @JvmStatic
        fun uploadFileWithToken(
            repository: FileSyncRepository,
            file: File,
            uploadTokenIN: UploadTokenIN,
            emitter: w_2
        ) {
            // The token's path is used as the storage key; null options use the upload manager's
            // defaults.
            repository.uploadManager.put(
                /* data = */ file,
                /* key = */ uploadTokenIN.path,
                /* token = */ uploadTokenIN.token,
                /* completionHandler = */ UploadCompletionHandler(emitter, uploadTokenIN),
                /* options = */ null
            )
        }

        @JvmStatic
        fun cancelDownload(
            repository: FileSyncRepository,
            listener: FileDownloadListener,
            request: q_2
        ) {
            // The listener is removed before the fetch is cancelled, so the cancel does not reach
            // the listener of a disposed emitter.
            repository.fetch.ˈ(listener)
            repository.fetch.ᵎ(request.id)
        }

        @JvmStatic
        fun removeInFlight(repository: FileSyncRepository, fileKey: FileKey) {
            // This uses the same lock as loadFile, so a removal cannot interleave with a lookup
            // and insert.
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
            emitter: b_2
        ) {
            val url = downloadUrl.url
            val path = tmpFile.path
            val request = q_2(url, path)
            request.ٴ(fileKey.uri)
            request.ʿ(true)
            // A leftover temp file from an earlier attempt is overwritten.
            request.ˈ(d8.c_2.REPLACE_EXISTING)
            request.ʾ(3)

            repository.fetch.ᵢ(
                request,
                TmpFileCleaner(tmpFile, emitter)
            )

            val listener = FileDownloadListener(
                request = request,
                emitter = emitter,
                repository = repository,
                tmpFile = tmpFile
            )

            // The listener sees every download's events and filters them by this request's id.
            repository.fetch.ᵔ(listener)

            emitter.ˈ {
                cancelDownload(
                    repository = repository,
                    listener = listener,
                    request = request
                )
            }
        }
    }
}
