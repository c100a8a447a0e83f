/*
 * Error code and message pair; @Keep stops shrinking from removing or renaming it.
 */
package net.idik.timo.data.utils.net

import androidx.annotation.Keep

@Keep
data class NetErrorInfo(
    val code: Int? = null,
    val message: String?
)
