/*
 * An immutable holder of eight non-null fields, seven strings and one Long; @Keep stops code
 * shrinking from removing or renaming it.
 */
package net.idik.timo.repository.net.model

import androidx.annotation.Keep

@Keep
data class BillIN(
        val id: String,
        val payTicket: String,
        val appId: String,
        val mchId: String,
        val extension: String,
        val randomKey: String,
        val timestamp: Long,
        val sign: String
)
