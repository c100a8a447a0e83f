/*
 * Carries a user as received over the network and converts it to the local User model through
 * toUser.
 */
package net.idik.timo.repository.net.model

import androidx.annotation.Keep
import app.model2.User
import app.model2.UserState
import java.util.Date

@Keep
data class UserIO(
    val id: Long,
    val avatar: String?,
    val mobile: String,
    val token: String,
    val dataAccessPassword: String?,
    val createdAt: Date,
    val subscriptionInfo: SubscriptionInfoIO?
) {

    fun toUser(): User {
        // Without subscriptionInfo, both subscription dates become null.
        val userState = UserState(createdAt, subscriptionInfo?.startedAt, subscriptionInfo?.expiredAt)
        return User(id, "", mobile, avatar, token, dataAccessPassword, userState)
    }
}
