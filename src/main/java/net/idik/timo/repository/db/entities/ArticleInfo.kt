/*
 * Immutable data class of summary text and image list; equality compares both fields.
 */
package net.idik.timo.repository.db.entities

import androidx.annotation.Keep

@Keep
data class ArticleInfo(
        val summary: String,
        val images: List<String>
)
