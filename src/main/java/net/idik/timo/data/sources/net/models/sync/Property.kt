/*
 * Holds one user's key/value property with its update time; version is its only mutable field.
 */
package net.idik.timo.data.sources.net.models.sync

import androidx.annotation.Keep
import java.util.Date

@Keep
data class Property(
    val id: String,
    val userId: Long,
    val key: String,
    val value: String,
    val updatedAt: Date,
    var version: Long
)
