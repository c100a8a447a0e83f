/*
 * Draws an image node as a line of text instead of a picture: the factory copies the image's text
 * into the span, and the span shows it, or a fixed fallback glyph when that text is null or empty.
 */
package spans

import android.graphics.Canvas
import android.graphics.Paint
import android.text.Spannable
import android.text.style.ReplacementSpan
import app.markdown.Theme
import consumer.SpanRenderer
import com.vladsch.flexmark.util.ast.Node
import com.vladsch.flexmark.ast.Image

class IconSpan : ReplacementSpan() {
    private var text: String? = null
    override fun draw(canvas: Canvas, text: CharSequence?, start: Int, end: Int, x: Float, top: Int, y: Int, bottom: Int, paint: Paint) {
        // getSize makes the same fallback choice, so the measured width always matches what is
        // drawn.
        val emoji = this.text?.ifEmpty { null } ?: "\ud83d\uddbc"
        canvas.drawText(emoji, x, y.toFloat(), paint)
    }

    override fun getSize(paint: Paint, text: CharSequence?, start: Int, end: Int, fm: Paint.FontMetricsInt?): Int {
        return paint.measureText(this.text?.ifEmpty { null } ?: "\ud83d\uddbc").toInt()
    }

    fun setText(text: String?) {
        this.text = text
    }

    class IconSpanFactory : SpanRenderer<Node> {
        override fun getSpanClass(): Class<*> {
            return IconSpan::class.java
        }

        /**
         * Reuses the existing span after refreshing its text; a node that isn't an Image throws
         * ClassCastException.
         */
        override fun isSpanValid(span: Any?, theme: Theme, node: Node, start: Int, builder: Spannable?, end: Int, flags: Int): Boolean {
            applyNode(span, theme, node as Image, builder)
            return true
        }

        override fun createSpan(theme: Theme, node: Node, start: Int, builder: Spannable?, end: Int, flags: Int): Any {
            val span = IconSpan()
            applyNode(span, theme, node as Image, builder)
            return span
        }

        fun applyNode(span: Any?, theme: Theme, segment: Image, builder: Spannable?) {
            (span as? IconSpan)?.let {
                segment.url.toString()
                it.setText(segment.text.toString())
            }
        }
    }
}
