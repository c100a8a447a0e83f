/*
 * Turns a markdown inline link into a clickable URLSpan drawn with the theme's link style, with a
 * factory that builds it from a Link node and rechecks its URL.
 */
package app.spans

import android.text.Spannable
import android.text.TextPaint
import android.text.style.URLSpan
import com.vladsch.flexmark.util.ast.Node
import com.vladsch.flexmark.ast.Link
import app.markdown.Theme
import consumer.SpanRenderer

class LinkSpan(private val theme: Theme, link: String) : URLSpan(link) {

    override fun updateDrawState(ds: TextPaint) {
        theme.applyLinkStyle(ds)
    }

    class LinkSpanFactory : SpanRenderer<Node> {
        override fun createSpan(theme: Theme, node: Node, position: Int, spannable: Spannable?, start: Int, end: Int): Any {
            // Throws ClassCastException if it gets any node other than a Link.
            node as Link

            return LinkSpan(theme, node.url.toString())
        }

        override fun getSpanClass(): Class<out Any> {
            return LinkSpan::class.java
        }

        override fun isSpanValid(o: Any?, theme: Theme, node: Node, position: Int, spannable: Spannable?, start: Int, end: Int): Boolean {
            node as Link

            // A changed URL makes the existing span invalid.
            return o is LinkSpan && node.url.toString() == o.url
        }
    }
}
