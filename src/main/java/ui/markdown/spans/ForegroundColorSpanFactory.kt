/*
 * Gives flexmark nodes a fixed foreground color span whose color ignores the theme, the node and
 * the text range.
 */
package ui.markdown.spans

import android.text.Spannable
import android.text.style.ForegroundColorSpan
import app.markdown.Theme
import consumer.SpanRenderer
import com.vladsch.flexmark.util.ast.Node

class ForegroundColorSpanFactory : SpanRenderer<Node> {

    override fun isSpanValid(
        span: Any? , theme: Theme, node: Node, index: Int, spannable: Spannable?, start: Int, end: Int): Boolean {
        // Accepts every span, whatever the arguments.
        return true
    }

    // 浅灰色前景
    override fun createSpan(theme: Theme, node: Node, index: Int, spannable: Spannable?, start: Int, end: Int): Any {
        // A new span is made on each call.
        return ForegroundColorSpan(-3355444)
    }

    override fun getSpanClass(): Class<out Any> {
        return ForegroundColorSpan::class.java
    }
}
