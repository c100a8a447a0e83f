/*
 * Draws a vertical bar in a blockquote's leading margin on each line and reserves the theme's
 * block margin for it. The bar is blockQuoteWidth wide and sits one bar width in from x, on the
 * text's side, in either direction. It covers the full line height except on the quote's last
 * line.
 */
package app.spans

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.text.Layout
import android.text.Spannable
import android.text.Spanned
import android.text.style.LeadingMarginSpan
import com.vladsch.flexmark.util.ast.Node
import com.vladsch.flexmark.ast.BlockQuote
import app.markdown.Theme
import consumer.SpanRenderer

class QuoteBarSpan(private val theme: Theme) : LeadingMarginSpan {
    private val bounds: Rect = SharedDrawTools.getRect()
    private val paint: Paint

    init {
        paint = SharedDrawTools.getPaint()
    }

    override fun drawLeadingMargin(c: Canvas, p: Paint, x: Int, dir: Int, top: Int, baseline: Int, bottom: Int, text: CharSequence, start: Int, end: Int, first: Boolean, layout: Layout) {
        val width = theme.blockQuoteWidth

        // Copies the layout's paint into this span's own paint before restyling, so the paint
        // passed in stays unchanged.
        paint.set(p)
        theme.applyBlockQuoteStyle(paint)

        // Example: x 0, dir 1 and width 4 give 4 to 8; x 500 and dir -1 give 496 and 492, which
        // the next lines order as left 492, right 496.
        val xMin = x + dir * width
        val xMax = xMin + dir * width

        val rectLeft = if (xMin > xMax) xMax else xMin
        val rectRight = if (xMin < xMax) xMax else xMin

        // Matches a span ending just past this line's trailing newline, and the cut equals the
        // half spacing LineHeightAdjustSpan adds below a last line.
        if ((text as Spanned).getSpanEnd(this) == end + 1 && text[end] == '\n') {
            // the line ends the quote: shorten the bar by half the paragraph spacing
            bounds.set(rectLeft, top, rectRight, bottom - (theme.paragraphSpacing shr 1))
        } else {
            bounds.set(rectLeft, top, rectRight, bottom)
        }
        c.drawRect(bounds, paint)
    }

    override fun getLeadingMargin(first: Boolean): Int {
        return theme.blockMargin
    }

    class QuoteBarSpanFactory : SpanRenderer<Node> {
        override fun createSpan(theme: Theme, node: Node, position: Int, spannable: Spannable?, start: Int, end: Int): Any {
            node as BlockQuote
            return QuoteBarSpan(theme)
        }

        override fun getSpanClass(): Class<out Any> {
            return QuoteBarSpan::class.java
        }

        override fun isSpanValid(o: Any?, theme: Theme, node: Node, position: Int, spannable: Spannable?, start: Int, end: Int): Boolean {
            node as BlockQuote
            return true
        }
    }
}
