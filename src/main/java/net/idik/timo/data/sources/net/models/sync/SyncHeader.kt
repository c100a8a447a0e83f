/*
 * Identifies a synced record by its string id and version number.
 */
package net.idik.timo.data.sources.net.models.sync

import androidx.annotation.Keep

@Keep
data class SyncHeader(
    val id: String,
    val version: Long
)
