/*
 * Indents every line of a list item except the first by the theme's bullet list item margin, and
 * draws nothing in the margin. The factory builds a span only for ListItemNode2 sources and
 * accepts every existing span.
 */
package app.spans

import android.graphics.Canvas
import android.graphics.Paint
import android.text.Layout
import android.text.Spannable
import android.text.style.LeadingMarginSpan
import app.markdown.Theme
import app.markdown.segment.ListItemNode2
import consumer.SpanRenderer
import ast.Node

class MarginSpan(private val theme:Theme): LeadingMarginSpan {
    /**
     * Example: with a margin of 48, the first line starts at 0 and each wrapped line starts at 48.
     */
    override fun getLeadingMargin(first: Boolean): Int {
        return if(first){0}else{theme.getBulletListItemMargin()}
    }

    override fun drawLeadingMargin(c: Canvas, p: Paint, x: Int, dir: Int, top: Int, baseline: Int, bottom: Int, text: CharSequence, start: Int, end: Int, first: Boolean, layout: Layout) {

    }

    class MarginSpanFactory : SpanRenderer<Node> {
        override fun createSpan(theme: Theme, source: Node, start: Int, text: Spannable?, end: Int, flags: Int): Any {
            return (source as ListItemNode2).run {
                MarginSpan(theme)
            }
        }
        override fun getSpanClass(): Class<*> {
            return MarginSpan::class.java
        }

        /**
         * The cast throws for other node types; nothing on the span is refreshed.
         */
        override fun isSpanValid(span: Any?, theme: Theme, source: Node, start: Int, text: Spannable?, end: Int, flags: Int): Boolean {
            (source as ListItemNode2).run {
                if(span is MarginSpan){

                }
            }
            return true
        }
    }

}
