/*
 * Stores one key-value property as an ObjectBox entity for recovery, with its local _id kept apart
 * from the string id.
 */
package net.idik.timo.data.sources.recovery.models

import io.objectbox.annotation.Entity
import io.objectbox.annotation.Id
import java.util.Date

@Entity
data class Property(
        @Id
        var _id: Long = 0,
        var id: String = "",
        var userId: Long = 0,
        var key: String = "",
        var value: String = "",
        var updatedAt: Date = Date(),
        var syncedAt: Date? = null,
        var version: Long = 0
) {
    override fun toString(): String {
        return "Property(_id=$_id, id=$id, userId=$userId, key=$key, value=$value, updatedAt=$updatedAt, syncedAt=$syncedAt, version=$version)"
    }
}
