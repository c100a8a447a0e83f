/*
 * Describes an export by schema version and user id, mapping each string key to a dataset's count
 * and sha256.
 */
package net.idik.timo.data.sources.net.apis

import androidx.annotation.Keep

@Keep
data class CloudExportManifest(
    val schemaVersion: Int,
    val userId: Long,
    val datasets: Map<String, CloudExportDataset>,
)
