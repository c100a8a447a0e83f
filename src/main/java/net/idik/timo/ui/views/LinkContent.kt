/*
 * Gson model for cached link preview data; @Keep keeps the field names Gson maps by.
 */
package net.idik.timo.ui.views

import androidx.annotation.Keep

@Keep
internal data class LinkContent(
        val url: String? = "",
        val imageUrl: String? = "",
        val title: String? = "",
        val description: String? = "",
        val siteName: String? = "",
        val mediaType: String? = "",
        val favicon: String? = ""
)
