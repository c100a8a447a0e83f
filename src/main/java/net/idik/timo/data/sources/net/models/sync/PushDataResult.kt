/*
 * Push result that pairs a record id and its version with the next SyncToken.
 */
package net.idik.timo.data.sources.net.models.sync

import androidx.annotation.Keep

@Keep
data class PushDataResult(
    val id: String,
    val version: Long,
    val nextToken: SyncToken
)
