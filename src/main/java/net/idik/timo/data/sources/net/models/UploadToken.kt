/*
 * Upload token and path, both nullable.
 */
package net.idik.timo.data.sources.net.models

import androidx.annotation.Keep

@Keep
data class UploadToken(val token: String?, val path: String?) {
    /**
     * Yields 1 when path is null and 0 otherwise; token is not checked.
     */
    fun getState(): Int = if (path == null) 1 else 0
}
