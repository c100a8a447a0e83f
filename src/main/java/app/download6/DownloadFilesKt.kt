/*
 * Helpers for a download store kept under a temp directory, where each download id owns chunk
 * files named "<id>.<chunk>.data" and one "<id>.meta.data" file. The path builders fix those
 * names, and deleteFilesForId and writeMetaValue use the same layout. computeFileHash labels a
 * finished file with its size and SHA-1. buildServerRequest turns a fetch2 Download into an OkHttp
 * request for a byte range. The rest are small string, Result and reactive-stream helpers.
 */
package app.download6

import android.util.Log
import app.data.AccountRepository
import app.model2.User
import com.tonyodev.fetch2.Download
import io.reactivex.Observable
import okhttp3.Headers.Companion.toHeaders
import okhttp3.Request
import org.koin.core.context.KoinContextHandler
import java.io.File
import java.io.FileInputStream
import java.io.FileNotFoundException
import java.io.IOException
import java.io.InputStream
import java.io.RandomAccessFile
import java.math.BigInteger
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import java.util.Locale
import java.util.Objects

/**
 * Throwable.addSuppressed throws IllegalArgumentException when a throwable is asked to suppress
 * itself, so that case is skipped.
 */
fun addSuppressed(e: Throwable, exception: Throwable) {
    if (e !== exception) e.addSuppressed(exception)
}

// Distinct values from the repository, grouped into buffers of two.
fun createDownloadFlow(): Observable<List<User>> {
    val userFlow = KoinContextHandler.get().get<AccountRepository>().observeUser()
    val distinctFlow = userFlow.distinctUntilChanged()
    // Count and skip are both 2, so the buffers never overlap: A,B,C,D gives [A,B],[C,D], and an
    // odd last value is emitted alone when the source completes.
    val chunkedResults = distinctFlow.buffer(2, 2)
    return chunkedResults.toObservable()
}

fun deleteFilesForId(id: Int, fileTempDir: String) {
    try {
        val dir = File(fileTempDir)
        if (!dir.exists()) {
            return
        }
        val files = dir.listFiles()
        if (files != null) {
            val toDelete = files.filter {
                val text = it.name.trim()
                // The trailing dot keeps prefixes exact: for id 1, "1.0.data" and "1.meta.data"
                // match, but "12.0.data" does not.
                text.startsWith(id.toString() + ".")
            }
            for (file in toDelete) {
                if (file.exists()) {
                    file.delete()
                }
            }
        }
    } catch (ignored: Exception) {
    }
}

/**
 * Returns "<length>-<40 hex digits>". If the digest or the stream can't be obtained, the hash part
 * is the text "null", because sha1Hex is never assigned.
 */
fun computeFileHash(file: File): String {
    val prefix = file.length().toString() + "-"
    val sha1Hex: String? = null
    var digest: MessageDigest? = null

    try {
        digest = MessageDigest.getInstance("SHA-1")
    } catch (e: NoSuchAlgorithmException) {
        Log.e("Hashr", "Exception while getting digest", e)
        return prefix + sha1Hex
    }

    val inputStream: InputStream

    try {
        inputStream = FileInputStream(file)
    } catch (e: FileNotFoundException) {
        Log.e("Hashr", "Exception while getting FileInputStream", e)
        return prefix + sha1Hex
    }

    val buffer = ByteArray(8192)
    var read: Int

    try {
        while (true) {
            read = inputStream.read(buffer)
            // read returns -1 at end of file, which ends the loop.
            if (read <= 0) {
                break
            }
            digest!!.update(buffer, 0, read)
        }

        val sha1Bytes = digest!!.digest()
        // BigInteger drops leading zero bytes, so a digest starting 0x00 0x1f yields 38 hex
        // digits. "%40s" pads it on the left with spaces, and those become zeros.
        val hashHex = String.format("%40s", BigInteger(1, sha1Bytes).toString(16)).replace(' ', '0')
        return prefix + hashHex
    } catch (e: IOException) {
        throw RuntimeException("Unable to process file for Hash", e)
    } finally {
        // Runs after both success and an I/O failure. A close error is only logged, so it never
        // replaces the returned hash or the thrown exception.
        try {
            inputStream.close()
        } catch (e: IOException) {
            Log.e("Hashr", "Exception on closing Hash input stream", e)
        }

    }
}

fun getChunkFilePath(downloadId: Int, chunkId: Int, fileTempDir: String): String {
    // For example, (7, 3, "/tmp") gives "/tmp/7.3.data".
    return fileTempDir + "/" + downloadId + "." + chunkId + ".data"
}

fun getMetaFilePath(downloadId: Int, fileTempDir: String): String {
    return fileTempDir + "/" + downloadId + ".meta.data"
}

fun writeMetaValue(downloadId: Int, currentLength: Int, fileTempDir: String) {
    try {
        val path = getMetaFilePath(downloadId, fileTempDir)
        File(path).let { file ->
            if (file.exists()) {
                // The length is written only when the meta file already exists. The file is
                // truncated first, so it holds just the 8-byte big-endian long.
                RandomAccessFile(file, "rw").use { raf ->
                    raf.seek(0L)
                    raf.setLength(0L)
                    raf.writeLong(currentLength.toLong())
                }
            }
        }
    } catch (ignored: Exception) {
    }
}

// A bound of -1 leaves that side of the range open.
fun buildServerRequest(download: Download, byteStart: Long = -1L, byteEnd: Long = -1L, requestMethod: String = "GET", timeout: Int = 1): Request {
    // The defaults give "bytes=0-", the whole resource. Passing (100, 199) gives "bytes=100-199".
    val start = if (byteStart == -1L) 0L else byteStart
    val endText = if (byteEnd == -1L) "" else byteEnd.toString()
    // The headers are copied into a new map, so the Range entry doesn't alter the download's own
    // headers. It replaces any key spelled exactly "Range".
    val headerMap = HashMap(download.request.headers).apply {
        put("Range", "bytes=$start-$endText")
    }
    return Request.Builder().url(download.url).headers(headerMap.toHeaders()).method(requestMethod, null).tag(download.tag).build()
}

fun String?.toLowerCaseOrEmpty(): String {
    // Locale.ENGLISH keeps results the same on every device locale, for example with Turkish
    // dotted and dotless i. Null becomes "".
    return this?.lowercase(Locale.ENGLISH) ?: ""
}

fun String?.trimmedLowerCase(): String {
    return this.toLowerCaseOrEmpty().trim()
}

fun Any?.toResultValue(): Any? {
    // A failed Result is rewrapped as a new failure carrying the same exception. Everything else
    // is returned unchanged, including a successful Result.
    return if (this is Result<*> && isFailure) Result.failure<Any?>(exceptionOrNull()!!) else this
}
