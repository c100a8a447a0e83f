/*
 * Lists existing uris and, optionally, FileKey records, which default to an empty list.
 */
package net.idik.timo.data.sources.net.models

import androidx.annotation.Keep

@Keep
data class FileKeysExistResponse(
    val existingUris: List<String>,
    val existingFiles: List<FileKey> = emptyList()
)
