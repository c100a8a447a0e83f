/*
 * Holds one topic record in the network sync model, with timestamps and a version; @Keep stops
 * code shrinking from removing or renaming it.
 */
package net.idik.timo.data.sources.net.models.sync

import androidx.annotation.Keep
import java.util.Date

@Keep
data class Topic(

        var id: String,
        var userId: Long,
        var name: String,
        var isEncrypted: Boolean,
        var mode: Int,
        var blackModeTicket: String?,

        var createdAt: Date,
        var updatedAt: Date,

        var archivedAt: Date?,
        var destroyedAt: Date?,

        var deletedAt: Date?,

        var version: Long
)
