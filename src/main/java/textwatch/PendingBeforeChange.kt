/*
 * Holds a beforeTextChanged event with a copy of the text, so ReplacementSpanWatcher can replay it
 * to target later.
 */
package textwatch

import android.text.SpannableStringBuilder

class PendingBeforeChange(
    private val target: ChainableTextWatcher?,
    text: SpannableStringBuilder,
    private val start: Int,
    private val before: Int,
    private val after: Int,
) {

    private val text: CharSequence = text

    fun dispatch() {
        target?.beforeTextChanged(text, start, before, after)
    }
}
