/*
 * Creates and fills download files under a private app directory. createDownloadFile builds a path
 * inside a per-day folder with a random UUID name, and download streams an HTTP response body into
 * that path on the io scheduler. download creates any missing parent folders before writing.
 */
package app.storage

import android.content.Context
import app.util.formatDay
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import java.io.File
import java.io.IOException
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

    private fun getDataDir(): File =
        File(storeRoot, "data").apply {
            if (!exists() || !isDirectory) {
                // The data directory is created lazily, so a failed mkdirs throws
                // FileNotFoundException on the first use of downloadDir.
                if (!mkdirs()) {
                    throw FileNotFoundException()
                }
            }
        }

    fun createDownloadFile(extension: String): File {
        val dirName = formatDay(Date())
        val fileName = UUID.randomUUID().toString() + "." + extension
        return File(downloadDir.path, "download/$dirName/$fileName")
    }

    fun download(file: File, uri: String): Single<File> =
        Single.fromCallable {
            val request = okhttp3.Request.Builder().url(uri).build()
            okhttp3.OkHttpClient().newCall(request).execute().use { response ->
                val body = response.body
                // A non-2xx status or a missing body both fail the Single with IOException before
                // any file is written.
                if (!response.isSuccessful || body == null) {
                    throw IOException("download failed: ${response.code} $uri")
                }
                file.parentFile?.mkdirs()
                body.byteStream().use { input -> file.outputStream().use { input.copyTo(it) } }
            }
            file
        }.subscribeOn(Schedulers.io())
}
