package app.files.mapping

import android.content.Context
import app.filekey.dao.NoteStore
import androidx.room.EmptyResultSetException
import app.files.FileKey
import app.storage.DownloadFileStore
import app.util.formatDay
import download.FileSyncRepository
import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.Single
import java.io.File
import java.io.FileNotFoundException
import java.security.MessageDigest
import java.util.Date
import java.util.UUID

/**
 * The files of notes (images). Each one is copied into the app's store and known by a
 * timo://file-store/<day>/<id> uri, with a file key (file_keys) holding its local path, checksum and,
 * once uploaded, its access token. A file the phone lacks is downloaded when it is asked for.
 */
class NoteFileStore(
    private val context: Context,
    private val fileKeys: NoteStore,
    private val fileSync: FileSyncRepository,
) {
    private val dataDir: File by lazy {
        File(context.getDir("store-root", Context.MODE_PRIVATE), "data").apply {
            if (!isDirectory && !mkdirs()) {
                throw FileNotFoundException(path)
            }
        }
    }

    /**
     * Stores a copy of the file for the user and emits its uri; a file the user stored before (same
     * checksum) gives the uri it has already. [extension] is kept with the key (image params JSON).
     */
    fun saveFileWithKey(userId: Long, file: File, extension: String?): Single<String> =
        Single.fromCallable { checksumOf(file) }
            .flatMap { checksum ->
                fileKeys.updateTitle(userId, checksum)
                    .map { PayloadExtractor.INSTANCE.apply(it) as String }
                    .switchIfEmpty(Single.defer { storeNewFile(userId, file, checksum, extension) })
            }

    private fun storeNewFile(userId: Long, file: File, checksum: String, extension: String?): Single<String> {
        val day = formatDay(Date())
        val id = UUID.randomUUID().toString().replace("-", "")
        val suffix = file.extension
        val copy = File(dataDir, "$day/$id" + if (suffix.isEmpty()) "" else ".$suffix")
        return Single.fromCallable {
            copy.parentFile?.mkdirs()
            file.copyTo(copy, overwrite = true)
            FileKey.FileKeyFactory.create(userId, "$URI_PREFIX$day/$id", file.name, copy.path, suffix, checksum, copy.length(), extension)
        }.flatMap { key -> observeFileKey(key) }
    }

    fun observeFileKey(key: FileKey): Single<String> = fileKeys.observeInserts(key).toSingleDefault(key.uri)

    private val downloads by lazy { DownloadFileStore(context) }

    /**
     * The local path of the file with this uri, downloaded first when the phone lacks it. A uri this
     * install has no key for (a synced picture, the avatar) takes its key from the server, kept here.
     */
    fun getFileByUri(uri: String): Single<String> =
        fileKeys.findByName(uri)
            .onErrorResumeNext { e: Throwable ->
                if (e !is EmptyResultSetException) Single.error(e)
                else fileSync.downloadToStream(uri, downloads).flatMap { key -> fileKeys.observeInserts(key).onErrorComplete().toSingleDefault(key) }
            }
            .flatMap { key -> `ensureFileExists$lambda$0`(this, key) }

    /** Uploads every file of the user that the server does not have yet (before a sync). */
    fun getFilesByNote(userId: Long): Completable =
        fileKeys.findById(userId)
            .flattenAsFlowable { it }
            .concatMapCompletable { key -> `syncFileKey$lambda$1`(this, key) }

    companion object {
        const val URI_PREFIX = "timo://file-store/"

        @JvmStatic
        fun checksumOf(file: File): String {
            val digest = MessageDigest.getInstance("MD5")
            file.inputStream().use { input ->
                val buffer = ByteArray(8192)
                while (true) {
                    val read = input.read(buffer)
                    if (read < 0) break
                    digest.update(buffer, 0, read)
                }
            }
            return digest.digest().joinToString("") { "%02x".format(it) }
        }

        /** The key's local path; the file is downloaded first when it is missing. */
        @JvmStatic
        fun `ensureFileExists$lambda$0`(store: NoteFileStore, key: FileKey): Single<String> =
            if (File(key.path).isFile) Single.just(key.path)
            else store.fileSync.loadFile(key).map { it.path }

        /** Uploads the key's file and stores the key with its access token. */
        @JvmStatic
        fun `syncFileKey$lambda$1`(store: NoteFileStore, key: FileKey): Completable =
            Flowable.fromPublisher(store.fileSync.uploadFile(key.userId, key, File(key.path)).toFlowable())
                .firstOrError()
                .flatMapCompletable { uploaded -> store.fileKeys.observeChanges(uploaded) }
    }
}
