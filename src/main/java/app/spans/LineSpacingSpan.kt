/*
 * Adds vertical spacing around a block by adjusting font metrics line by line, using half the
 * theme's title spacing. Metrics saved on the block's first line are written back to the following
 * line's ascent and top, so the lines must be processed in order. The factory creates a new span
 * per node and treats every span as valid.
 */
package app.spans

import android.graphics.Paint
import android.text.Spannable
import android.text.Spanned
import android.text.style.LineHeightSpan
import app.markdown.Theme
import consumer.SpanRenderer
import com.vladsch.flexmark.util.ast.Node

class LineSpacingSpan(private val theme:Theme): LineHeightSpan {
    private var blockEnd = 0
    private var savedAscent=0
    private var savedTop=0
    // adds half the spacing above the first line and below the last line of the span
    override fun chooseHeight(text: CharSequence?, start: Int, end: Int, spanTop: Int, lineTop: Int, fmi: Paint.FontMetricsInt?) {
        // Throws if the text is not Spanned. Example: a titleSpacing of 20 gives 10 px; a value of
        // 1 or 0 gives 0, and then nothing changes.
        val spanned=text as Spanned
        val spanStart=spanned.getSpanStart(this)
        val spanEnd=spanned.getSpanEnd(this)
        val spacing=theme.titleSpacing shr 1
        if(fmi!=null && spacing!=0){
            if(start==spanStart){
                savedAscent=fmi.ascent
                savedTop=fmi.top
                fmi.ascent-=spacing
                fmi.top-=spacing
                blockEnd=end
            } else if(start==blockEnd){
                fmi.ascent=savedAscent
                fmi.top=savedTop
            }

            // Besides an exact match, these tests also treat a line as last when it ends at the
            // text end, one character past the span, or just before a newline that closes the
            // span.
            if(end==spanEnd	|| spanned.length==end ||
                spanEnd+1==end || (end+1==spanEnd && spanned[end]=='\n')){
                fmi.descent+=spacing
                fmi.bottom+=spacing
            }
        }
    }

    class LineSpacingSpanFactory : SpanRenderer<Node> {
        override fun createSpan(theme: Theme, source: Node, start: Int, text: Spannable?, end: Int, flags: Int): Any {
            return LineSpacingSpan(theme)
        }
        override fun getSpanClass(): Class<*> {
            return LineSpacingSpan::class.java
        }

        override fun isSpanValid(span: Any?, theme: Theme, source: Node, start: Int, text: Spannable?, end: Int, flags: Int): Boolean {
            return true
        }
    }

}
