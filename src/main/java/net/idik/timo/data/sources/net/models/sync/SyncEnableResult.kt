/*
 * Wraps a single boolean enable flag.
 */
package net.idik.timo.data.sources.net.models.sync

import androidx.annotation.Keep

@Keep
data class SyncEnableResult(
    val enable: Boolean
)
