/*
 * Wraps a single Boolean so a yes-or-no answer travels as an object.
 */
package net.idik.timo.data.sources.net.models

import androidx.annotation.Keep

@Keep
data class BooleanResult(val result: Boolean)
