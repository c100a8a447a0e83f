/*
 * An account whose id and state decide anonymity and subscription status.
 */
package app.model2

import java.util.Date

data class User(
        val id: Long,
        val username: String,
        val mobile: String?,
        val avatar: String?,
        val token: String?,
        val dataAccessPassword: String?,
        val state: UserState
) {

    fun isAnonymous(): Boolean = id == -1L

    /**
     * Active only when an expiry exists and falls after now; a null expiry counts as inactive.
     */
    fun isSubscriptionActive(): Boolean =
            state.subscriptionExpiredAt != null && state.subscriptionExpiredAt.after(Date())
}
