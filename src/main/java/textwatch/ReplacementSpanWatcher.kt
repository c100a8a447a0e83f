/*
 * Widens a deletion that cuts into a ReplacementSpan so that it also removes the span's text
 * before the cut, and shows later watchers one combined edit. The original before-change and
 * on-change events are withheld, and rewritten ones are stored. afterTextChanged then deletes the
 * remaining span text. The three callbacks of that nested edit replay the stored events to next
 * instead of forwarding their own.
 */
package textwatch

import android.text.Editable
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ReplacementSpan

class ReplacementSpanWatcher(next: ChainableTextWatcher?) : ChainableTextWatcher(next) {

    /**
     * 快取要在下一次派送時採用的變更。
     */
    private var pendingBefore: PendingBeforeChange? = null
    private var pendingChange: PendingChange? = null
    private var pendingCallback: ((Editable?) -> Unit)? = null
    /**
     * -1 means no widening is pending; onEdited resets both after its extra delete.
     */
    private var spanStart = -1
    private var spanEnd = -1

    override fun onEdited(editable: Editable?) {
        pendingCallback?.let {
            it.invoke(editable)
            pendingCallback = null
            skipNextDispatch()
            return
        }
        if (spanStart >= 0) {
            // Queued for the nested afterTextChanged that the replace below raises.
            pendingCallback = object : (Editable?) -> Unit {
                override fun invoke(value: Editable?) {
                    next?.afterTextChanged(value)
                }
            }
            // Removes the text from spanStart up to the original start, re-entering all three
            // callbacks.
            editable?.replace(spanStart, spanEnd, "")
            skipNextDispatch()
            spanStart = -1
            spanEnd = -1
        }
    }

    override fun onBeforeChange(sequence: CharSequence?, start: Int, count: Int, after: Int) {
        pendingBefore?.let {
            it.dispatch()
            pendingBefore = null
            skipNextDispatch()
            return
        }
        if (start != 0 && sequence != null && sequence is Spannable) {
            if (count > 0 && after == 0) {
                val endIndex = start + count - 1
                // Looks up spans at the last deleted character: a span over 2..7 with start 6 and
                // count 1 gives spanStart 2.
                val spans = sequence.getSpans(endIndex, endIndex, ReplacementSpan::class.java)
                spans?.forEach { span ->
                    if(sequence.getSpanEnd(span) > start) {
                        val tmpStart = sequence.getSpanStart(span)
                        // Keeps the smallest start before the deletion among the overlapping
                        // spans.
                        if (tmpStart < start) spanStart = if (spanStart != -1 && spanStart <= tmpStart) spanStart else tmpStart
                    }
                }
            }
            if(spanStart >= 0) {
                spanEnd = start
                skipNextDispatch()
                // Replays the change as one deletion from spanStart, with length 1 + 6 − 2 = 5 in
                // that example.
                pendingBefore = PendingBeforeChange(
                    next,
                    SpannableStringBuilder(sequence),
                    spanStart,
                    count + start - spanStart,
                    after,
                )
            }

        }
    }
    override fun onChanged(sequence: CharSequence?, start: Int, count: Int, after: Int) {
        pendingChange?.let {
            it.dispatch()
            pendingChange = null
            skipNextDispatch()
            return
        }
        if (spanStart >= 0) {
            skipNextDispatch()
            pendingChange = PendingChange(
                next,
                SpannableStringBuilder(sequence),
                spanStart,
                count + start - spanStart,
                after,
            )
        }
    }
}
