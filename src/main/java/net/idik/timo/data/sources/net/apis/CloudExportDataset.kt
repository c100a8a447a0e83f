/*
 * Holds one dataset's entry in an export manifest: a record count and a sha256 string.
 */
package net.idik.timo.data.sources.net.apis

import androidx.annotation.Keep

@Keep
data class CloudExportDataset(
    val count: Long,
    val sha256: String,
)
