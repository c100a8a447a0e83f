/*
 * Replaces a list item's marker text with a drawn label, which is the node's opening marker plus a
 * space, placed in a box at least the theme's bullet list item margin wide. The factory reads the
 * marker from an OrderedListItem node. Validation rewrites an existing span's label from the node,
 * so a changed marker is shown without building a new span.
 */
package app.spans

import android.graphics.Canvas
import android.graphics.Paint
import android.text.Spannable
import android.text.style.ReplacementSpan
import app.markdown.Theme
import com.vladsch.flexmark.ast.OrderedListItem as ListItemNode2
import consumer.SpanRenderer
import com.vladsch.flexmark.util.ast.Node

class LabelSpan(private val theme:Theme,private var label: String ): ReplacementSpan() {
    /**
     * Example: a label width of 30.4 rounds to 30 and the margin is 48, so the box is 48 wide and
     * the label starts 9 px in, since (48-30)>>1 = 9.
     */
    override fun draw(canvas: Canvas, text: CharSequence, start: Int, end: Int, x: Float, top: Int, y: Int, bottom: Int, paint: Paint) {
        theme.applyListItemStyle(paint)
       val dx=(paint.measureText(label)+0.5f).toInt()
        val lx=theme.bulletListItemMargin
        val bx=if(dx>=lx){dx}else{lx}
        // centre the label inside the reserved width
        val px=(x+((bx-dx).shr(1))).toInt()
        canvas.drawText(label,px.toFloat(),y.toFloat(),paint)
    }

    override fun getSize(paint: Paint, text: CharSequence, start: Int, end: Int, fontMetrics: Paint.FontMetricsInt?): Int {
        val dx=(paint.measureText(label)+0.5f).toInt()
        val lx=theme.bulletListItemMargin
        val bx=if(dx>=lx){dx}else{lx}
        return bx
    }
    class LabelSpanFactory : SpanRenderer<Node> {
        override fun createSpan(theme: Theme, source: Node, start: Int, text: Spannable?, end: Int, flags: Int): Any {
            return (source as ListItemNode2).run {
                LabelSpan(theme,"${this.openingMarker} ")
            }
        }

        override fun getSpanClass(): Class<*> {
            return LabelSpan::class.java
        }

        /**
         * The cast throws for any node that is not an OrderedListItem.
         */
        override fun isSpanValid(span: Any?, theme: Theme, source: Node, start: Int, text: Spannable?, end: Int, flags: Int): Boolean {
            (source as ListItemNode2).run {
                if(span is LabelSpan){
                    span.label="${this.openingMarker} "
                    return true
                }
            }
            return true
        }
    }

}
