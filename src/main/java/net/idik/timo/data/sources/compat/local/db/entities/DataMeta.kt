/*
 * Kept value class with a nullable title and summary, character and paragraph counts, and lists of
 * heading, image and link entries.
 */
package net.idik.timo.data.sources.compat.local.db.entities

import androidx.annotation.Keep

@Keep
data class DataMeta(
  val title: String?,
  val charsCount: Int,
  val summary: String?,
  val paragraphsCount: Int,
  val headings: List<HeadingDataMeta>,
  val images: List<ImageDataMeta>,
  val links: List<LinkDataMeta>,
)
