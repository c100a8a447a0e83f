/*
 * Timestamps where updatedAt defaults to the same Date object as createdAt.
 */
package app.model2

import java.util.Date

data class NowState(
    val createdAt: Date = Date(),
    val updatedAt: Date = createdAt
)
