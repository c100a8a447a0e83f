package app.storage

import android.content.Context
import app.handlers.StoreFileMapper
import app.util.DateUtils
import app.util.RxLifecycleUtils
import rx.RequestSource
import rx.sources.FlatMapSource
import rx.sources.MapStream
import java.io.File
import java.io.FileNotFoundException
import java.util.Date
import java.util.UUID

class DownloadFileStore(val context: Context) {
    private val storeRoot: File by lazy {
        context.getDir("store-root", Context.MODE_PRIVATE)
    }

    private val downloadDir: File by lazy {
        getDataDir()
    }

    /**
     * Throws FileNotFoundException when the path is not a directory and mkdirs fails, including
     * when a plain file already occupies it.
     */
    private fun getDataDir(): File =
        File(storeRoot, "data").apply {
            if (!exists() || !isDirectory) {
                if (!mkdirs()) {
                    throw FileNotFoundException()
                }
            }
        }

    /**
     * Yields data/download/<day>/<random UUID>.<extension>. Only the path is built; neither the
     * file nor its day directory is created here.
     */
    fun createDownloadFile(extension: String): File {
        val dirName = DateUtils.formatDay(Date())
        val fileName = UUID.randomUUID().toString() + "." + extension
        return File(downloadDir.path, "download/$dirName/$fileName")
    }

    /**
     * Runs in order: a request for uri, then storing into file, then mapping file.
     */
    fun download(file: File, uri: String): FlatMapSource<*, *> {
        val request = FlatMapSource(
            RxLifecycleUtils.subscribeOnIo(RequestSource.fromValue(uri)),
            UriMapper(uri, 0)
        )
        val stored = MapStream(request, StoreFileMapper(this, file, 1))
        return FlatMapSource(stored, FileMapper(file, 0))
    }
}
