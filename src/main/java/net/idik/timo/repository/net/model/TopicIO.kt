/*
 * Carries a topic as it travels over the network and maps it onto the local Topic and Sync models.
 * toTopic and toSync build new objects, while updateTopic and updateSync overwrite existing ones
 * in place and return that same instance.
 */
package net.idik.timo.repository.net.model

import androidx.annotation.Keep
import app.model2.Sync
import app.model2.Topic
import app.model2.TopicState
import java.util.Date

@Keep
data class TopicIO(
    var id: String,
    var userId: Long,
    var name: String,
    var isEncrypted: Boolean,
    var createdAt: Date,
    var updatedAt: Date,
    var archivedAt: Date?,
    var destroyedAt: Date?,
    var deletedAt: Date?,
    var version: Long
) {

    fun updateTopic(topic: Topic): Topic {
        topic.apply {
            this.name = this@TopicIO.name
            this.isEncrypted = this@TopicIO.isEncrypted
            // createdAt is left untouched; only the name, the encryption flag and these state
            // timestamps are copied.
            state.apply {
                this.destroyedAt = this@TopicIO.destroyedAt
                this.deletedAt = this@TopicIO.deletedAt
                this.updatedAt = this@TopicIO.updatedAt
                this.archivedAt = this@TopicIO.archivedAt
            }
        }
        return topic
    }

    fun updateSync(sync: Sync, now: Date): Sync {
        return sync.apply {
            this.version = this@TopicIO.version
            // syncedAt takes the caller's clock, not a time from the remote copy.
            this.syncedAt = now
        }
    }

    // The remote copy wins only when the local topic is older
    fun resolveConflict(topic: Topic): Pair<Topic?, Topic?> {
        // Equal timestamps keep the local copy, and the second element is null in both branches.
        return if (topic.state.updatedAt.before(updatedAt)) {
            val updated = updateTopic(topic)
            Pair(updated, null)
        } else {
            Pair(null, null)
        }
    }

    fun toTopic(): Topic {
        val topicState = TopicState(createdAt, updatedAt, deletedAt, destroyedAt, archivedAt)
        // The remote id is not passed to Topic; toSync carries it instead.
        return Topic(name = name, userId = userId, isEncrypted = isEncrypted, state = topicState)
    }

    fun toSync(localId: Long, now: Date): Sync {
        return Sync(userId, 0, localId, id, version, now)
    }

    companion object
}
