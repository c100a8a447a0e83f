/*
 * Kept value class that holds an account, its token and a description.
 */
package net.idik.timo.data.sources.compat.local.db.entities

import androidx.annotation.Keep

@Keep
data class AccountInfo(
  val account: String,
  val token: String,
  val description: String,
)
