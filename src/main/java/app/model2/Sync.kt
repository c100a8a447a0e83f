/*
 * Maps a user's local record of a given type to a remote id, with a version and the last sync
 * time.
 */
package app.model2

import java.util.Date

data class Sync(
    val id: Long,
    val userId: Long,
    val type: Int,
    val localId: Long,
    val remoteId: String,
    var version: Long,
    var syncedAt: Date?
) {
    /**
     * Defaults for an unsynced entry: id 0, empty remoteId, version 0 and no sync time.
     */
    constructor(
        userId: Long,
        type: Int,
        localId: Long,
        remoteId: String = "",
        version: Long = 0,
        syncedAt: Date? = null
    ) : this(
        0,
        userId,
        type,
        localId,
        remoteId,
        version,
        syncedAt
    )
}
