/*
 * Immutable data class of three strings, kept by @Keep from shrinking and renaming.
 */
package net.idik.timo.repository.db.entities

import androidx.annotation.Keep

@Keep
data class AccountInfo(
        val account: String,
        val token: String,
        val description: String
)
