/*
 * Pairs a link URL with its description; both are read-only.
 */
package net.idik.timo.data.sources.compat.local.db.entities

import androidx.annotation.Keep

@Keep
data class LinkDataMeta(
        val url: String,
        val description: String
)
