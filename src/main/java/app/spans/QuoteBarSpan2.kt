/*
 * Draws a horizontal rule through the vertical middle of each line the span covers, styled like a
 * thematic break, while taking no leading margin, so the text keeps its position. The rect and
 * paint come from SharedDrawTools, and the paint is reset from the line's paint on every draw. The
 * factory requires a QuoteNode2 source and accepts every span.
 */
package app.spans

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.text.Layout
import android.text.Spannable
import android.text.style.LeadingMarginSpan
import app.markdown.Theme
import app.markdown.segment.QuoteNode2
import consumer.SpanRenderer
import ast.Node

class QuoteBarSpan2(private val theme:Theme): LeadingMarginSpan {

    private val bounds:Rect=SharedDrawTools.getRect()
    private val linePaint:Paint=SharedDrawTools.getPaint()

    override fun drawLeadingMargin(c: Canvas, p: Paint, x: Int, dir: Int, top: Int, baseline: Int, bottom: Int, text: CharSequence, start: Int, end: Int, first: Boolean, layout: Layout) {
        val offset=(bottom-top)/2
        linePaint.set(p)
        theme.apply {
            linePaint.applyThematicBreakStyle()
        }

        // Example: a stroke width of 3 rounds to 3, and 3/2.0+0.5 truncates to 2, so the rule runs
        // 2 px above and 2 px below the middle; a stroke width of 0 gives 0.
        val halfLineWidth =((linePaint.strokeWidth + 0.5f).toInt() / 2.0f + 0.5f).toInt()
        val lineTop = top + offset - halfLineWidth
        val lineBottom = top + offset + halfLineWidth
        val left:Int
        val right:Int
        // For right-to-left text the rule runs leftward from x, across the full canvas width.
        if (dir > 0) {
            left = x
            right = c.width
        } else {
            right = x
            left = x - c.width
        }
        // keep the line at least one pixel high
        bounds[left, lineTop, right] = if (lineTop == lineBottom) lineBottom + 1 else lineBottom
        c.drawRect(bounds, linePaint)
    }

    override fun getLeadingMargin(first: Boolean): Int {
        return 0
    }

    class QuoteBarSpanFactory : SpanRenderer<Node> {
        override fun createSpan(theme: Theme, source: Node, start: Int, text: Spannable?, end: Int, flags: Int): Any {
            return (source as QuoteNode2).run {
                QuoteBarSpan2(theme)
            }
        }
        override fun getSpanClass(): Class<*> {
            return QuoteBarSpan2::class.java
        }

        override fun isSpanValid(span: Any?, theme: Theme, source: Node, start: Int, text: Spannable?, end: Int, flags: Int): Boolean {
            source as QuoteNode2
            return true
        }
    }

}
