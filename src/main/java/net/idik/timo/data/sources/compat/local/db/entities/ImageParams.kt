/*
 * Carries one image's metadata; only path, width and height can be reassigned after construction.
 */
package net.idik.timo.data.sources.compat.local.db.entities

import androidx.annotation.Keep

@Keep
data class ImageParams(
        val mineType: String,
        val bucketName: String,
        var path: String,
        val longitude: Float,
        val latitude: Float,
        val addDate: Long,
        val size: Long,
        var width: Int,
        var height: Int
)
