/*
 * Adds half the theme's paragraph spacing above a span's first line and below its last line by
 * changing font metrics as each line is laid out. chooseHeight keeps state between calls: the
 * first line's original ascent and top, plus that line's end, so the next line can take the extra
 * top space back off. Nothing changes when the halved spacing is zero or no metrics are given.
 */
package app.spans

import android.graphics.Paint
import android.text.Spannable
import android.text.Spanned
import android.text.style.LineHeightSpan
import com.vladsch.flexmark.util.ast.Node
import app.markdown.Theme
import consumer.SpanRenderer

class LineHeightAdjustSpan(private val theme: Theme) : LineHeightSpan {
    private var pendingEnd = -1
    private var savedAscent = 0
    private var savedTop = 0

    override fun chooseHeight(text: CharSequence?, start: Int, end: Int, spanTop: Int, v: Int, fmi: Paint.FontMetricsInt?) {
        text as Spanned
        val spanStart = text.getSpanStart(this)
        val spanEnd = text.getSpanEnd(this)
        // Example: a spacing of 10 gives 5, so an ascent of -20 on the first line becomes -25.
        val paragraphSpacing = theme.paragraphSpacing shr 1
        if (fmi != null && paragraphSpacing != 0) {
            if (start == spanStart) {
                savedAscent = fmi.ascent
                savedTop = fmi.top

                fmi.ascent = savedAscent - paragraphSpacing
                fmi.top = savedTop - paragraphSpacing
                pendingEnd = end
            } else if (start == pendingEnd) {
                // The space is added back only where the metrics no longer match the saved
                // originals, and then the saved state is cleared.
                if (savedAscent != fmi.ascent) fmi.ascent = fmi.ascent + paragraphSpacing
                if (savedTop != fmi.top) fmi.top = fmi.top + paragraphSpacing
                pendingEnd = -1
                savedAscent = 0
                savedTop = 0
            }
            // A line counts as last if it ends at the span end or the text end, one character past
            // the span end, or one short of it where that character is a newline; && binds first,
            // so text[end] is read only in that last case.
            if (end == spanEnd || text.length == end || spanEnd + 1 == end || end + 1 == spanEnd && text[end] == '\n') {
                fmi.descent += paragraphSpacing
                fmi.bottom += paragraphSpacing
            }
        }
    }

    class LineHeightAdjustSpanFactory : SpanRenderer<Node> {
        override fun createSpan(theme: Theme, node: Node, position: Int, spannable: Spannable?, start: Int, end: Int): Any {
            return LineHeightAdjustSpan(theme)
        }

        override fun getSpanClass(): Class<out Any> {
            return LineHeightAdjustSpan::class.java
        }

        override fun isSpanValid(o: Any?, theme: Theme, node: Node, position: Int, spannable: Spannable?, start: Int, end: Int): Boolean {
            return true
        }
    }
}
