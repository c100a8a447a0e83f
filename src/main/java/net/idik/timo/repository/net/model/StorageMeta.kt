/*
 * Storage usage: total and used amounts, each as a number plus display text.
 */
package net.idik.timo.repository.net.model

import androidx.annotation.Keep

@Keep
data class StorageMeta(
    val totalSpace: Long,
    val totalSpaceDesc: String,
    val usedSpace: Long,
    val usedSpaceDesc: String
)
