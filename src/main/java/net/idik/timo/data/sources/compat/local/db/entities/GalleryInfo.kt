/*
 * Kept value class that wraps a single list of image strings.
 */
package net.idik.timo.data.sources.compat.local.db.entities

import androidx.annotation.Keep

@Keep
data class GalleryInfo(
  val images: List<String>,
)
