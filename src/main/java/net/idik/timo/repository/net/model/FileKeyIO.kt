/*
 * A mutable file-metadata holder that converts into a FileKey, taking the local file path from a
 * DownloadFileStore instead of its own fields.
 */
package net.idik.timo.repository.net.model

import androidx.annotation.Keep
import app.files.FileKey
import app.storage.DownloadFileStore

@Keep
data class FileKeyIO(
        val userId: Long,
        val uri: String,
        var name: String = "",
        var suffix: String = "",
        var size: Long = 0,
        var checksum: String = "",
        var path: String? = null,
        var extension: String? = null
) {

    companion object

    /**
     * Copies the fields into a FileKey, but takes path from io.createDownloadFile(suffix), so
     * every call asks the store again; this object's own path field goes into accessToken.
     */
    fun toFileKey(io: DownloadFileStore): FileKey {
        return FileKey(uri = uri,
                userId = userId,
                name = name,
                suffix = suffix,
                path = io.createDownloadFile(suffix).path,
                size = size,
                checksum = checksum,
                extension = extension,
                accessToken = path)
    }

}
