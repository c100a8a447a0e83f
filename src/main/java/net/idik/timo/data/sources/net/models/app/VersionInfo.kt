/*
 * Carries one app version's code, name, download url, description, size text and integer type.
 */
package net.idik.timo.data.sources.net.models.app

import androidx.annotation.Keep

@Keep
data class VersionInfo(
    val versionCode: Int,
    val versionName: String,
    val appName: String,
    val url: String,
    val description: String,
    val appSize: String,
    val type: Int
)
