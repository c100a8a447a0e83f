/*
 * Holds one user's per-category item counts, keyed by uid.
 */
package net.idik.timo.repository.net.model

import androidx.annotation.Keep

@Keep
data class UserLocalInfo(
    val uid: Long,
    val topicCount: Int,
    val noteCount: Int,
    val articleCount: Int,
    val listCount: Int,
    val accountCount: Int,
    val galleryCount: Int,
    val linkCount: Int
)
