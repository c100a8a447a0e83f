package consumer

import android.text.Spannable

/**
 * Interface for providing access to the underlying [Spannable] object.
 */
interface SpannableSource {
    fun spannable(): Spannable
}
