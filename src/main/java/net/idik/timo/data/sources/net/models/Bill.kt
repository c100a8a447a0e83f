/*
 * Holds a bill's payment fields, a random key, a Long timestamp and a sign string, as an immutable
 * value.
 */
package net.idik.timo.data.sources.net.models

import androidx.annotation.Keep

@Keep
data class Bill(
        val id: String,
        val payTicket: String,
        val appId: String,
        val mchId: String,
        val extension: String,
        val randomKey: String,
        val timestamp: Long,
        val sign: String
)
