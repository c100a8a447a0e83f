/*
 * One subscription product with display price text, refund terms, and an optional delisting date.
 */
package net.idik.timo.data.sources.net.models

import androidx.annotation.Keep
import java.util.Date

@Keep
data class SubscriptionItem(
    val id: String,
    val name: String,
    val description: String,
    val price: String,
    val refundHint: String,
    val refundDays: Int,
    val delistingAt: Date?,
)
