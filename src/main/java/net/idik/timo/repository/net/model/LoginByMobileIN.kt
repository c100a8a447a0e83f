/*
 * A holder combining a UserIO with a Boolean isNew flag, kept by @Keep.
 */
package net.idik.timo.repository.net.model

import androidx.annotation.Keep

@Keep
data class LoginByMobileIN(
        val user: UserIO,
        val isNew: Boolean
)
