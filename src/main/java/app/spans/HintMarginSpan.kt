/*
 * Draws a caption hint with a light-grey paint, styled by the theme, roughly centred on the first
 * line of a block, and reserves a leading margin so the typed text starts where the hint sits. The
 * factory copies the editor's text size, its content width and a visibility flag from the supplier
 * into each span, both when creating it and again when validating it. getLeadingMargin measures
 * and stores the margin and prefix width, and drawLeadingMargin draws from whatever the last
 * margin call stored.
 */
package app.spans

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.text.Layout
import android.text.Spannable
import android.text.style.LeadingMarginSpan
import android.widget.TextView
import app.markdown.Theme
import consumer.SpanRenderer
import com.vladsch.flexmark.util.ast.Node

class HintMarginSpan(private val theme:Theme, private val hint:String): LeadingMarginSpan {

    private var leadingMargin=0
    private var width=0
    private var visible=false
    private val prefix="# "
    private var prefixWidth=0f
    private var textSize=0f
    private var hintPaint:Paint= Paint().apply { color = Color.LTGRAY }
    /**
     * Drawing happens only on the first line and only when visible; the x position is measured
     * from the canvas origin rather than from x, and the hint's text size follows the line's
     * paint.
     */
    override fun drawLeadingMargin(canvas: Canvas?, paint: Paint?, x: Int, dir: Int, top: Int, baseline: Int, bottom: Int, text: CharSequence?, start: Int, end: Int, first: Boolean, layout: Layout?) {
        if(visible && first && paint!=null && canvas!=null && text!=null && layout!=null){
            hintPaint.textSize=paint.textSize
            theme.applyTitleStyle(hintPaint)
            val ox=leadingMargin+prefixWidth
            canvas.drawText(hint,ox,baseline.toFloat(),hintPaint)
        }
    }

    /**
     * Example: width 1000, hint 120 px and prefix '# ' 40 px give (1000-120-40)>>1 = 420. A width
     * of 0 or less returns 0 and leaves the stored values unchanged.
     */
    override fun getLeadingMargin(first: Boolean): Int {
        if(width<=0){
            return 0
        }
        hintPaint.textSize=textSize
        theme.applyTitleStyle(hintPaint)
        val hintWidth=hintPaint.measureText(hint)
        prefixWidth=hintPaint.measureText(prefix)
        leadingMargin=width-hintWidth.toInt()-prefixWidth.toInt()
        leadingMargin=leadingMargin shr 1//除以2
        return leadingMargin
    }

    fun setWidth(width:Int){
        this.width=width
    }

    fun setVisible(visible:Boolean){
        this.visible=visible
    }

    fun setTextSize(textSize:Float){
        this.textSize=textSize
    }

    class HintMarginSpanFactory(private val editor:TextView,private val flagSupplier: () -> Boolean): SpanRenderer<Node> {
        private val caption="标题"
        override fun createSpan(theme: Theme, source: Node, start: Int, text: Spannable?, end: Int, flags: Int): Any {
            return HintMarginSpan(theme, caption).apply {
                setVisible(flagSupplier())
                setTextSize(editor.textSize)
                setWidth(editor.width-editor.paddingLeft-editor.paddingRight)
            }
        }
        override fun getSpanClass(): Class<*> {
            return HintMarginSpan::class.java
        }

        override fun isSpanValid(span: Any?, theme: Theme, source: Node, start: Int, text: Spannable?, end: Int, flags: Int): Boolean {
            if(span is HintMarginSpan){
                span.setVisible(flagSupplier())
                span.setTextSize(editor.textSize)
                span.setWidth(editor.width-editor.paddingLeft-editor.paddingRight)
            }
            return true
        }
    }

}
