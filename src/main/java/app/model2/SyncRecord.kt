/*
 * One sync run for a user, stored as its start and end times.
 */
package app.model2

import java.util.Date

data class SyncRecord(
    val id: Long,
    val userId: Long,
    val startTime: Date,
    val endTime: Date
)
