/*
 * Holds the identity and transfer details of a file, with a factory that shortens the name before
 * building it.
 */
package app.files

data class FileKey(
    val uri: String,
    val userId: Long,
    val name: String,
    val suffix: String,
    val path: String,
    val size: Long,
    val checksum: String,
    var accessToken: String?,
    val extension: String?
) {
    object FileKeyFactory {
        fun create(user: Long, uri: String, name: String?, path: String?, chunkName: String?, checksum: String, fileSize: Long, ext: String?): FileKey {
            var n = name!!
            // Long names keep only their last 120 characters.
            if (n.length > 120) {
                n = n.substring(n.length - 120)
            }
            // chunkName becomes the suffix and the access token always starts as null; chunkName
            // and path must be non-null or this throws.
            return FileKey(uri, user, n, chunkName!!, path!!, fileSize, checksum, null, ext)
        }
    }
}
