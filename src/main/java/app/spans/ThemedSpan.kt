/*
 * Applies the theme's title style to text both when measuring and when drawing, so line widths are
 * computed with the same styling that draws them. The factory builds a new span per node and never
 * rejects one.
 */
package app.spans

import android.text.Spannable
import android.text.TextPaint
import android.text.style.MetricAffectingSpan
import app.markdown.Theme
import consumer.SpanRenderer
import com.vladsch.flexmark.util.ast.Node

class ThemedSpan(private val theme:Theme): MetricAffectingSpan() {
    /**
     * A null paint is skipped here, whereas the measure pass takes a non-null paint.
     */
    override fun updateDrawState(paint: TextPaint?) {
        if(paint!=null){
            theme.applyTitleStyle(paint)
        }
    }

    override fun updateMeasureState(textPaint: TextPaint) {
        theme.applyTitleStyle(textPaint)
    }

    class ThemedSpanFactory : SpanRenderer<Node> {
        override fun createSpan(theme: Theme, source: Node, start: Int, text: Spannable?, end: Int, flags: Int): Any {
            return ThemedSpan(theme)
        }
        override fun getSpanClass(): Class<*> {
            return ThemedSpan::class.java
        }

        override fun isSpanValid(span: Any?, theme: Theme, source: Node, start: Int, text: Spannable?, end: Int, flags: Int): Boolean {
            return true
        }
    }

}
