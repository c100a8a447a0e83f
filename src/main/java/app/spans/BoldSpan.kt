/*
 * Draws text in fake bold, with a factory that makes one span per StrongEmphasis node and treats
 * existing spans as always valid.
 */
package app.spans

import android.text.Spannable
import android.text.TextPaint
import android.text.style.MetricAffectingSpan
import app.markdown.Theme
import com.vladsch.flexmark.ast.StrongEmphasis
import consumer.SpanRenderer
import com.vladsch.flexmark.util.ast.Node

/**
 * Fake bold is set when measuring as well as when drawing, so the widths used for line breaking
 * match the drawn glyphs.
 */
class BoldSpan : MetricAffectingSpan() {
    override fun updateDrawState(tp: TextPaint) {
        tp.isFakeBoldText = true
    }
    override fun updateMeasureState(p: TextPaint) {
        p.isFakeBoldText = true
    }
    class BoldSpanFactory : SpanRenderer<Node> {
        override fun createSpan(theme: Theme, source: Node, start: Int, text: Spannable?, end: Int, flags: Int): Any {
            // The cast throws for any node that is not StrongEmphasis; nothing else from the node
            // is used.
            return (source as StrongEmphasis).run {
                BoldSpan()
            }
        }
        override fun getSpanClass(): Class<*> {
            return BoldSpan::class.java
        }

        override fun isSpanValid(span: Any?, theme: Theme, source: Node, start: Int, text: Spannable?, end: Int, flags: Int): Boolean {
            // This cast throws if the source is not a StrongEmphasis. Otherwise the span is always kept.
            source as StrongEmphasis
            return true
        }
    }
}
