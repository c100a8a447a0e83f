/*
 * Adds display fields and a supportedAppVersion number to an addon's id, start date and nullable
 * expiry date.
 */
package net.idik.timo.data.sources.net.models

import androidx.annotation.Keep
import java.util.Date

@Keep
data class AddonInfo(
    val id: Int,
    val startedAt: Date,
    val expiredAt: Date?,
    val icon: String?,
    val name: String,
    val description: String,
    val supportedAppVersion: Long,
)
