/*
 * Bundles a User with isNew and needSetPassword flags; needSetPassword defaults to false.
 */
package net.idik.timo.data.sources.net.models

import androidx.annotation.Keep

@Keep
data class LoginByMobileInfo(
    val user: User,
    val isNew: Boolean,
    val needSetPassword: Boolean = false
)
