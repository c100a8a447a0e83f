/*
 * Groups a list of SyncHeader id and version pairs into one object.
 */
package net.idik.timo.data.sources.net.models.sync

import androidx.annotation.Keep

@Keep
data class SyncHeaderPatch(
    val headers: List<SyncHeader>
)
