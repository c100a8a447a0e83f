/*
 * Fakes italics for emphasis nodes by skewing the glyphs, and the factory uses neither the theme
 * nor the position.
 */
package app.spans

import android.text.Spannable
import android.text.TextPaint
import android.text.style.MetricAffectingSpan
import com.vladsch.flexmark.util.ast.Node
import com.vladsch.flexmark.ast.Emphasis
import app.markdown.Theme
import consumer.SpanRenderer

class ItalicSpan : MetricAffectingSpan() {
    override fun updateDrawState(tp: TextPaint) {
        // Applying the same skew in both draw and measure state keeps measured widths in step with
        // what is drawn.
        tp.textSkewX = -0.25f
    }

    override fun updateMeasureState(p: TextPaint) {
        p.textSkewX = -0.25f
    }

    class ItalicSpanFactory : SpanRenderer<Node> {
        override fun createSpan(theme: Theme, node: Node, position: Int, spannable: Spannable?, start: Int, end: Int): Any {
            node as Emphasis
            return ItalicSpan()
        }

        override fun getSpanClass(): Class<out Any> {
            return ItalicSpan::class.java
        }

        override fun isSpanValid(o: Any?, theme: Theme, node: Node, position: Int, spannable: Spannable?, start: Int, end: Int): Boolean {
            node as Emphasis
            // Always valid, because the span holds no state that could differ from the node.
            return true
        }
    }
}
