/*
 * Ties an addon id to a start date and a nullable expiry date.
 */
package net.idik.timo.data.sources.net.models

import androidx.annotation.Keep
import java.util.Date

@Keep
data class Addon(
    val id: Int,
    val startedAt: Date,
    val expiredAt: Date?
)
