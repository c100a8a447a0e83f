/*
 * Image entry used in DataMeta, made up of a url string and its description.
 */
package net.idik.timo.data.sources.compat.local.db.entities

import androidx.annotation.Keep

@Keep
data class ImageDataMeta(
  val url: String,
  val description: String,
)
