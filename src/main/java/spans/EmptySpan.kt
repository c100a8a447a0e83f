/*
 * Hides a text range: the span reports zero width and draws nothing, so the replaced characters
 * take no space. Its factory builds one span per node without reading the node and accepts every
 * existing span as is.
 */
package spans

import android.graphics.Canvas
import android.graphics.Paint
import android.text.Spannable
import android.text.style.ReplacementSpan
import app.markdown.Theme
import consumer.SpanRenderer
import com.vladsch.flexmark.util.ast.Node

open class EmptySpan : ReplacementSpan() {
    override fun draw(canvas: Canvas, text: CharSequence?, start: Int, end: Int, x: Float, top: Int, y: Int, bottom: Int, paint: Paint) {}
    override fun getSize(paint: Paint, text: CharSequence?, start: Int, end: Int, fm: Paint.FontMetricsInt?): Int {
        return 0
    }

    class EmptySpanFactory : SpanRenderer<Node> {
        override fun getSpanClass(): Class<*> {
            return EmptySpan::class.java
        }

        /**
         * Nothing in the span depends on the node, so any existing one stays valid.
         */
        override fun isSpanValid(span: Any?, theme: Theme, node: Node, start: Int, builder: Spannable?, end: Int, flags: Int): Boolean {
            return true
        }

        override fun createSpan(theme: Theme, node: Node, start: Int, builder: Spannable?, end: Int, flags: Int): Any {
            return EmptySpan()
        }
    }
}
