/*
 * Kept value class that holds a summary and a list of image strings, annotated with ArticleMarker.
 */
package net.idik.timo.data.sources.compat.local.db.entities

import androidx.annotation.Keep
import annotations.ArticleMarker

@ArticleMarker
@Keep
data class ArticleInfo(
  val summary: String,
  val images: List<String>,
)
