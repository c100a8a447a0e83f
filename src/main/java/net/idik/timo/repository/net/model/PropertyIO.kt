/*
 * Carries one server-side user property and maps it to local Property and Sync records, building
 * new ones or updating existing ones in place and returning the same instance. Property values
 * always pass through a caller-supplied valueHandler, so the caller decides the stored text;
 * resolveConflict uses updatedAt to decide whether the remote value wins.
 */
package net.idik.timo.repository.net.model

import androidx.annotation.Keep
import app.model2.Property
import app.model2.Sync
import java.util.Date

@Keep
data class PropertyIO(
    val userId: Long,
    val key: String,
    val value: String,
    val updatedAt: Date,
    var version: Long
) {

    fun toProperty(valueHandler: (userId: Long, key: String, value: String) -> String) =
        Property(
            userId = userId,
            key = key,
            value = valueHandler(userId, key, value)
        )

    /**
     * The key serves as the remote id, and the Sync stores this record's version and the sync time
     * now.
     */
    fun toSync(localId: Long, now: Date) =
        Sync(
            type = 2,
            localId = localId,
            userId = userId,
            remoteId = key,
            version = version,
            syncedAt = now
        )

    /**
     * Takes userId and key from the passed property, not from this record; only the value comes
     * from here.
     */
    fun updateProperty(property: Property, valueHandler: (userId: Long, key: String, value: String) -> String): Property {
        property.value = valueHandler(property.userId, property.key, value)
        return property
    }

    fun updateSync(sync: Sync, now: Date): Sync {
        sync.version = this.version
        sync.syncedAt = now
        return sync
    }

    /**
     * Returns (null, null) only when the local updatedAt is strictly later. On equal or earlier
     * timestamps it overwrites the local value with this record's value and returns that same
     * instance first.
     */
    fun resolveConflict(
        property: Property,
        valueHandler: (userId: Long, key: String, value: String) -> String
    ): Pair<Property?, Property?> = if (updatedAt.before(property.state.updatedAt)) {
        Pair<Property?, Property?>(null, null)
    } else {
        property.value = valueHandler(userId, key, value)
        Pair(property, null)
    }

    companion object

}
