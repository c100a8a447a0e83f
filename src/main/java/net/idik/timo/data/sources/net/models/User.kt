/*
 * Account record with login token, mobile, creation time and optional subscription;
 * needSetPassword is false unless the caller passes it.
 */
package net.idik.timo.data.sources.net.models

import androidx.annotation.Keep
import java.util.Date

@Keep
data class User(
    val id: Long,
    val name: String?,
    val avatar: String?,
    val mobile: String,
    val token: String,
    val dataAccessPassword: String?,
    val createdAt: Date,
    val subscriptionInfo: SubscriptionInfo?,
    val needSetPassword: Boolean = false
)
