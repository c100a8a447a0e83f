/*
 * List of subscription plans, the default selection as an Int, and an optional notice.
 */
package net.idik.timo.repository.net.model

import androidx.annotation.Keep

@Keep
data class SubscriptionsIN(
    val items: List<SubscriptionIO>,
    val defaultSelected: Int,
    val notice: String?
)
