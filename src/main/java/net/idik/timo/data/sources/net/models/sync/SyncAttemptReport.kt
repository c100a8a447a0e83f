/*
 * Report of one sync attempt: its state, stage, optional error type, affected local ids and start
 * time.
 */
package net.idik.timo.data.sources.net.models.sync

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName as JsonField

/**
 * Each SerializedName pins its JSON key, so renaming a Kotlin property leaves the wire name
 * unchanged.
 */
@Keep
data class SyncAttemptReport(
    @field:JsonField("attemptId")
    val attemptId: String,
    @field:JsonField("state")
    val state: String,
    @field:JsonField("stage")
    val stage: String,
    @field:JsonField("errorType")
    val errorType: String?,
    @field:JsonField("affectedLocalIds")
    val affectedLocalIds: List<Long>,
    @field:JsonField("startedAt")
    val startedAt: Long
)
