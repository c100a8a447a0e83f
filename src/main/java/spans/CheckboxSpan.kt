/*
 * Draws a bracketed checkbox in place of its text range, with a mark between the brackets when
 * checked; the nested factory copies the node's checked flag onto new and reused spans.
 */
package spans

import android.graphics.Canvas
import android.graphics.Paint
import android.text.Spannable
import android.text.style.ReplacementSpan
import app.markdown.Theme
import consumer.SpanRenderer
import d9.p_2
import v8.b_2

class CheckboxSpan : ReplacementSpan() {
    private var checked: Boolean = false
    /**
     * Width of the opening bracket plus mark, set in getSize; draw reads it, so it relies on
     * getSize having run first.
     */
    private var checkSize: Int = 0


    override fun draw(canvas: Canvas, text: CharSequence?, start: Int, end: Int, x: Float, top: Int, y: Int, bottom: Int, paint: Paint) {
        canvas.drawText("["+if(checked) "\u2714\ufe0f" else "", x, y.toFloat(), paint)
        canvas.drawText("]", x + checkSize, y.toFloat(), paint)
    }

    /**
     * Width is measured with the mark even when unchecked, so the closing bracket never shifts;
     * e.g. 30 px for the head plus 12 for the tail gives 42.
     */
    override fun getSize(paint: Paint, text: CharSequence?, start: Int, end: Int, fm: Paint.FontMetricsInt?): Int {
        checkSize = paint.measureText("["+"\u2714\ufe0f").toInt()
        return paint.measureText("\ufe0f] ").toInt() + checkSize
    }

    fun setChecked(checked: Boolean) {
        this.checked = checked
    }

    class CheckboxSpanFactory : SpanRenderer<p_2> {
        override fun getSpanClass(): Class<*> {
            return CheckboxSpan::class.java
        }

        /**
         * Returning true keeps the existing span after refreshing its flag; a node that isn't b_2
         * throws ClassCastException.
         */
        override fun isSpanValid(span: Any?, theme: Theme, node: p_2, start: Int, builder: Spannable?, end: Int, flags: Int): Boolean {
            applyNode(span, theme, node as b_2, builder)
            return true
        }

        override fun createSpan(theme: Theme, node: p_2, start: Int, builder: Spannable?, end: Int, flags: Int): Any {
            val span = CheckboxSpan()
            applyNode(span, theme, node as b_2, builder)
            return span
        }

        fun applyNode(span: Any?, theme: Theme, segment: b_2, builder: Spannable?) {
            (span as? CheckboxSpan)?.setChecked(segment.`ʽᵎ`())
        }
    }
}
