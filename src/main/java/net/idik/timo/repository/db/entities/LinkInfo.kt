/*
 * Kept single-field data class holding one URL string, compared by value.
 */
package net.idik.timo.repository.db.entities

import androidx.annotation.Keep

@Keep
data class LinkInfo(
        val url: String
)
