/*
 * Holds one refund record; message and expiredAt may be null, and price is kept as a String.
 */
package net.idik.timo.data.sources.net.models

import androidx.annotation.Keep
import java.util.Date

@Keep
data class RefundItem(
    val id: String,
    val name: String,
    val price: String,
    val type: Int,
    val message: String?,
    val createdAt: Date,
    val expiredAt: Date?
)
