/*
 * An immutable pair of a heading's text and its level.
 */
package net.idik.timo.mars.markdown.core.meta

import androidx.annotation.Keep

@Keep
data class HeadingDataMeta(val text: String, val level: Int)
