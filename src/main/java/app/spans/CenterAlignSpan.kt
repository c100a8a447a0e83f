/*
 * Centres a paragraph through the platform's standard alignment span; its factory ignores the
 * node, theme and range, builds a fresh span every time and accepts every existing span.
 */
package app.spans

import android.text.Layout
import android.text.Spannable
import android.text.style.AlignmentSpan
import app.markdown.Theme
import consumer.SpanRenderer
import com.vladsch.flexmark.util.ast.Node

class CenterAlignSpan : AlignmentSpan.Standard(Layout.Alignment.ALIGN_CENTER) {
    class CenterAlignSpanFactory : SpanRenderer<Node> {
        override fun createSpan(theme: Theme, source: Node, start: Int, spannable: Spannable?, end: Int, flags: Int): Any {
            return CenterAlignSpan()
        }
        override fun getSpanClass(): Class<*> {
            return CenterAlignSpan::class.java
        }

        /**
         * The span holds no state to refresh, so any span is valid.
         */
        override fun isSpanValid(span: Any?, theme: Theme, source: Node, start: Int, spannable: Spannable?, end: Int, flags: Int): Boolean {
            return true
        }
    }
}
