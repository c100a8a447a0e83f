/*
 * Registration time plus nullable subscription start and expiry times.
 */
package app.model2

import java.util.Date

data class UserState(
        val registeredAt: Date,
        val subscriptionStartedAt: Date?,
        val subscriptionExpiredAt: Date?
)
