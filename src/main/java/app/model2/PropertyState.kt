/*
 * Timestamps for a property. updatedAt starts as the same Date instance as createdAt.
 */
package app.model2

import java.util.Date

data class PropertyState(
    val createdAt: Date = Date(),
    var updatedAt: Date = createdAt
)
