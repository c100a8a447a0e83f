/*
 * Draws a list bullet in place of the text it covers. The bullet is a filled or hollow circle or
 * square, sized from the text height and centered on the middle of the text. The factory passes
 * the item's position in as the style, and isSpanValid overwrites that style on an existing span,
 * so the shape follows the latest position. The width reported to layout is the theme's list item
 * margin, not the size of the drawn shape.
 */
package app.spans

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.RectF
import android.text.Spannable
import android.text.style.ReplacementSpan
import com.vladsch.flexmark.util.ast.Node
import com.vladsch.flexmark.ast.ListItem
import app.markdown.Theme
import consumer.SpanRenderer

class BulletSpan(private val theme: Theme, private var style: Int) : ReplacementSpan() {
    /**
     * Both bounds objects live in fields and are overwritten on every draw, so drawing allocates
     * none.
     */
    private val ovalBounds: RectF = SharedDrawTools.getRectF()
    private val rectBounds: Rect = SharedDrawTools.getRect()

    override fun draw(canvas: Canvas, text: CharSequence, start: Int, end: Int, x: Float, top: Int, baseline: Int, bottom: Int, paint: Paint) {
        theme.applyListItemStyle(paint)

        val save = canvas.save()
        try {
            // Example: ascent -20 and descent 5 give a height of 25 (25.5 truncated), and the
            // center lands at baseline - 7, since (5 - 20) / 2 + 0.5 = -7.0.
            val textHeight = (paint.descent() - paint.ascent() + 0.5f).toInt()
            val width = theme.getBulletWidth(textHeight)
            val center = baseline + ((paint.descent() + paint.ascent()) / 2 + 0.5f).toInt()
            val yMin = center - width / 2
            val yMax = yMin + width

            // The bullet starts one bullet width to the right of x, leaving a gap of that width
            // before it.
            val xMin = (x + width).toInt()
            val xMax = xMin + width

            // 0: filled circle, 1: hollow circle, 2: filled square, otherwise hollow square
            when (style) {
                0, 1 -> {
                    // This indexed assignment calls RectF.set(left, top, right, bottom).
                    ovalBounds[xMin.toFloat(), yMin.toFloat(), xMax.toFloat()] = yMax.toFloat()
                    paint.style = if (style == 0) Paint.Style.FILL else Paint.Style.STROKE
                    canvas.drawOval(ovalBounds, paint)
                }
                else -> {
                    rectBounds.set(xMin, yMin, xMax, yMax)
                    paint.style = if (style == 2) Paint.Style.FILL else Paint.Style.STROKE
                    canvas.drawRect(rectBounds, paint)
                }
            }
        } finally {
            canvas.restoreToCount(save)
        }
    }

    override fun getSize(paint: Paint, text: CharSequence, start: Int, end: Int, fm: Paint.FontMetricsInt?): Int {
        return theme.bulletListItemMargin
    }

    class BulletSpanFactory : SpanRenderer<Node> {
        override fun createSpan(theme: Theme, node: Node, position: Int, spannable: Spannable?, start: Int, end: Int): Any {
            node as ListItem
            return BulletSpan(theme, position)
        }

        override fun getSpanClass(): Class<out Any> {
            return BulletSpan::class.java
        }

        override fun isSpanValid(o: Any?, theme: Theme, node: Node, position: Int, spannable: Spannable?, start: Int, end: Int): Boolean {
            node as ListItem
            // Any existing span is accepted, and a BulletSpan takes the new position as its style.
            if (o is BulletSpan) o.style = position
            return true
        }
    }
}
