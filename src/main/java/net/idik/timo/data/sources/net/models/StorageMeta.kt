/*
 * Total and used storage, each as a number plus display text.
 */
package net.idik.timo.data.sources.net.models

import androidx.annotation.Keep

@Keep
data class StorageMeta(
    val totalSpace: Long,
    val totalSpaceDesc: String,
    val usedSpace: Long,
    val usedSpaceDesc: String
)
