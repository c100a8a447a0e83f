/*
 * An immutable pair of an image's address and its description.
 */
package net.idik.timo.mars.markdown.core.meta

import androidx.annotation.Keep

@Keep
data class ImageDataMeta(val url: String, val description: String)
