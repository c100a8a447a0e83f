/*
 * Wraps a token string, which PushDataResult carries as nextToken.
 */
package net.idik.timo.data.sources.net.models.sync

import androidx.annotation.Keep

@Keep
data class SyncToken(
    val token: String
)
