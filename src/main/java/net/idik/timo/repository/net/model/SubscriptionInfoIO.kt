/*
 * Subscription period bounded by a start date and an expiry date.
 */
package net.idik.timo.repository.net.model

import androidx.annotation.Keep
import java.util.Date

@Keep
data class SubscriptionInfoIO(
    val startedAt: Date,
    val expiredAt: Date
)
