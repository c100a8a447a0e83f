/*
 * Holds an onTextChanged event and a text copy, so dispatch can replay it to target later.
 */
package textwatch

import android.text.SpannableStringBuilder

class PendingChange(
    private val target: ChainableTextWatcher?,
    text: SpannableStringBuilder,
    private val start: Int,
    private val before: Int,
    private val after: Int,
) {

    private val text: CharSequence = text

    fun dispatch() {
        target?.onTextChanged(text, start, before, after)
    }
}
