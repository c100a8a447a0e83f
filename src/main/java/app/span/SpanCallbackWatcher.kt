/*
 * Relays span additions, changes and removals on a Spannable to any span that itself implements
 * SpanCallbacks; all other spans are ignored.
 */
package app.span

import android.text.SpanWatcher
import android.text.Spannable

// app.span.SpanCallbackWatcher — minimal SpanWatcher wrapper that forwards calls to a SpanCallbacks
class SpanCallbackWatcher : SpanWatcher {
    override fun onSpanAdded(text: Spannable?, what: Any?, start: Int, end: Int) {
        if (what is SpanCallbacks) what.onAdded()
    }

    override fun onSpanChanged(
        text: Spannable?,
        what: Any?,
        ostart: Int,
        oend: Int,
        nstart: Int,
        nend: Int
    ) {
        // The old and new ranges are dropped, so the callback only learns that the span changed.
        if (what is SpanCallbacks) what.onChanged()
    }

    override fun onSpanRemoved(text: Spannable?, what: Any?, start: Int, end: Int) {
        if (what is SpanCallbacks) what.onRemoved()
    }
}
