/*
 * ObjectBox entity for one topic, with its owner, name, mode, encryption flag, lifecycle
 * timestamps and a version counter. _id is the local store key, and ObjectBox treats 0 as a new
 * object and assigns the key on put.
 */
package net.idik.timo.data.sources.recovery.models

import io.objectbox.annotation.Backlink
import io.objectbox.annotation.Entity
import io.objectbox.annotation.Id
import io.objectbox.relation.ToMany
import java.util.Date

@Entity
@Suppress("PropertyName")
data class Topic(
    @Id var _id: Long = 0,
    val id: String = "",
    val userId: Long = 0,
    val name: String = "",
    val isEncrypted: Boolean = false,
    val mode: Int = 0,
    val blackModeTicket: String? = null,
    val createdAt: Date = Date(),
    val updatedAt: Date = Date(),
    val archivedAt: Date? = null,
    val destroyedAt: Date? = null,
    val deletedAt: Date? = null,
    val syncedAt: Date? = null,
    val version: Long = 0
) {
    /**
     * localId reads and writes _id directly, so setting it changes which stored row this object
     * maps to.
     */
    var localId: Long
        set(value) {
            this._id = value
        }
        get() {
            return this._id
        }

    /**
     * As a backlink, the list is filled from each Doc's relation that points to this topic and is
     * not stored on Topic itself.
     */
    @Backlink var docs: ToMany<Doc> = ToMany(this, TopicInfo.docs)
}
