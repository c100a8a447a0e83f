/*
 * Subscription period; a null expiredAt leaves the end date open.
 */
package net.idik.timo.data.sources.net.models

import androidx.annotation.Keep
import java.util.Date

@Keep
data class SubscriptionInfo(
    val startedAt: Date, val expiredAt: Date?
)
