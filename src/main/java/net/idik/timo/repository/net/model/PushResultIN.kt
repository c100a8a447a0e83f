/*
 * Server reply to a push, holding only the resulting version number.
 */
package net.idik.timo.repository.net.model

import androidx.annotation.Keep

@Keep
data class PushResultIN(
    val version: Long
)
