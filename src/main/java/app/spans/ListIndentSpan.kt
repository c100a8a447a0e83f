/*
 * Indents every line of a list item after the first by the theme's list item margin, the same
 * width BulletSpan reports for itself, so wrapped lines line up with the text after the bullet.
 * Nothing is drawn in the margin.
 */
package app.spans

import android.graphics.Canvas
import android.graphics.Paint
import android.text.Layout
import android.text.Spannable
import android.text.style.LeadingMarginSpan
import com.vladsch.flexmark.util.ast.Node
import com.vladsch.flexmark.ast.ListItem
import app.markdown.Theme
import consumer.SpanRenderer

class ListIndentSpan(private val theme: Theme) : LeadingMarginSpan {
    override fun drawLeadingMargin(c: Canvas, p: Paint, x: Int, dir: Int, top: Int, baseline: Int, bottom: Int, text: CharSequence, start: Int, end: Int, first: Boolean, layout: Layout) {}
    override fun getLeadingMargin(first: Boolean): Int {
        // Example: with a margin of 40, the first line gets 0 and each wrapped line gets 40.
        return if (first) 0 else theme.bulletListItemMargin
    }

    class ListIndentSpanFactory : SpanRenderer<Node> {
        override fun createSpan(theme: Theme, node: Node, position: Int, spannable: Spannable?, start: Int, end: Int): Any {
            node as ListItem
            return ListIndentSpan(theme)
        }

        override fun getSpanClass(): Class<out Any> {
            return ListIndentSpan::class.java
        }

        override fun isSpanValid(o: Any?, theme: Theme, node: Node, position: Int, spannable: Spannable?, start: Int, end: Int): Boolean {
            node as ListItem
            o as? ListIndentSpan
            // Always valid, since nothing in the span depends on the node.
            return true
        }
    }
}
