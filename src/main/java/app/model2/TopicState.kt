/*
 * Topic timestamps: creation and update default to construction time; deletion, destruction and
 * archival start null.
 */
package app.model2

import java.util.Date

data class TopicState(
        val createdAt: Date = Date(),
        var updatedAt: Date = Date(),
        var deletedAt: Date? = null,
        var destroyedAt: Date? = null,
        var archivedAt: Date? = null
)
