/*
 * Subscription items offered together with a defaultSelected number and optional notice text.
 */
package net.idik.timo.data.sources.net.models

import androidx.annotation.Keep

@Keep
data class SubscriptionProducts(
    val items: List<SubscriptionItem>,
    val defaultSelected: Int,
    val notice: String?,
)
