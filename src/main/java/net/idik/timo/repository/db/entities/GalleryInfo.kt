/*
 * Single-field data class holding a list of image strings, exempt from shrinking.
 */
package net.idik.timo.repository.db.entities

import androidx.annotation.Keep

@Keep
data class GalleryInfo(
        val images: List<String>
)
