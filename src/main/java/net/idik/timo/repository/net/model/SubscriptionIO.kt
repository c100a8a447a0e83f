/*
 * One offered subscription plan, with id, name, description and price all held as text.
 */
package net.idik.timo.repository.net.model

import androidx.annotation.Keep

@Keep
data class SubscriptionIO(
    val id: String,
    val name: String,
    val description: String,
    val price: String
)
