/*
 * An immutable pair of a link's address and its description.
 */
package net.idik.timo.mars.markdown.core.meta

import androidx.annotation.Keep

@Keep
data class UrlDataMeta(val url: String, val description: String)
