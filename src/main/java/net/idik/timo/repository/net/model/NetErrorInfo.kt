/*
 * A holder for a nullable message string, kept by @Keep during shrinking.
 */
package net.idik.timo.repository.net.model

import androidx.annotation.Keep

@Keep
data class NetErrorInfo(val message: String?)
