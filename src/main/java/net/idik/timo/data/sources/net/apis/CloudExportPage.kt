/*
 * Carries one page of export records together with a nullable nextCursor string.
 */
package net.idik.timo.data.sources.net.apis

import androidx.annotation.Keep

@Keep
data class CloudExportPage(
    val records: List<CloudExportRecord>,
    val nextCursor: String?,
)
