/*
 * Fades text by replacing the alpha byte of the paint colour while keeping its RGB, with a factory
 * that makes a new span per node and accepts every existing one.
 */
package app.spans

import android.text.Spannable
import android.text.TextPaint
import android.text.style.CharacterStyle
import app.markdown.Theme
import consumer.SpanRenderer
import com.vladsch.flexmark.util.ast.Node

class DimSpan: CharacterStyle(){

    /**
     * Example: opaque red 0xFFFF0000 becomes 0x4BFF0000; only the top byte changes.
     */
    override fun updateDrawState(tp: TextPaint) {
        // keep the colour, replace its alpha
        tp.color=tp.color and 0x00FFFFFF or 0x4B000000
    }

    class DimSpanFactory : SpanRenderer<Node> {
        override fun createSpan(theme: Theme, source: Node, start: Int, text: Spannable?, end: Int, flags: Int): Any {
            return DimSpan()
        }
        override fun getSpanClass(): Class<*> {
            return DimSpan::class.java
        }

        override fun isSpanValid(span: Any?, theme: Theme, source: Node, start: Int, text: Spannable?, end: Int, flags: Int): Boolean {
            return true
        }
    }
}
