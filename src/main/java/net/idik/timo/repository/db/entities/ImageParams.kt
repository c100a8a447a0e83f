/*
 * Image metadata record; path, width and height are var, so they can change after construction
 * while the other fields stay fixed.
 */
package net.idik.timo.repository.db.entities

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
