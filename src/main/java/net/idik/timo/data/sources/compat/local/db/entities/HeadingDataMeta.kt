/*
 * Heading entry used in DataMeta, made up of its text and an integer level.
 */
package net.idik.timo.data.sources.compat.local.db.entities

import androidx.annotation.Keep

@Keep
data class HeadingDataMeta(
  val text: String,
  val level: Int,
)
