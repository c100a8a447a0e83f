/*
 * Pairs a record id with its json content, kept as an undecoded String.
 */
package net.idik.timo.data.sources.net.apis

import androidx.annotation.Keep

@Keep
data class CloudExportRecord(
    val id: String,
    val json: String,
)
