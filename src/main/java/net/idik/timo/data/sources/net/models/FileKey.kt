/*
 * Describes a user's file by uri; name, suffix, path, size and checksum default to empty or zero.
 */
package net.idik.timo.data.sources.net.models

import androidx.annotation.Keep

@Keep
data class FileKey(
    val userId: Long,
    var name: String = "",
    var suffix: String = "",
    val uri: String,
    var path: String = "",
    var size: Long = 0,
    var checksum: String = ""
)
