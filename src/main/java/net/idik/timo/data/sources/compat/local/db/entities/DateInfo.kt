/*
 * Kept value class that holds a date as separate integer fields, plus a type code and a lunar
 * flag.
 */
package net.idik.timo.data.sources.compat.local.db.entities

import androidx.annotation.Keep

@Keep
data class DateInfo(
  val type: Int,
  val isLunar: Boolean,
  val year: Int,
  val month: Int,
  val dayOfMonth: Int,
  val dayOfWeek: Int,
)
