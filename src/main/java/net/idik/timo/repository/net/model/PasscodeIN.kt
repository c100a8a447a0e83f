/*
 * Holds a passcode with its id; @Keep preserves it under code shrinking.
 */
package net.idik.timo.repository.net.model

import androidx.annotation.Keep

@Keep
data class PasscodeIN(val id: String, val code: String) {

}
