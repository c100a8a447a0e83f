/*
 * Turns a markdown autolink into a clickable URLSpan styled by the theme, with a factory that
 * builds it from an AutoLink node and checks whether an existing span still fits.
 */
package app.spans

import android.text.Spannable
import android.text.TextPaint
import android.text.style.URLSpan
import com.vladsch.flexmark.util.ast.Node
import com.vladsch.flexmark.ast.AutoLink
import app.markdown.Theme
import consumer.SpanRenderer

class AutoLinkSpan(private val theme: Theme, link: String) : URLSpan(link) {

    /**
     * Skips URLSpan's default link color and underline, so only the theme's link style is applied.
     */
    override fun updateDrawState(ds: TextPaint) {
        theme.applyLinkStyle(ds)
    }

    class AutoLinkSpanFactory : SpanRenderer<Node> {
        override fun createSpan(theme: Theme, node: Node, position: Int, spannable: Spannable?, start: Int, end: Int): Any {
            node as AutoLink
            return AutoLinkSpan(theme, node.url.toString())
        }

        override fun getSpanClass(): Class<out Any> {
            return AutoLinkSpan::class.java
        }

        override fun isSpanValid(o: Any?, theme: Theme, node: Node, position: Int, spannable: Spannable?, start: Int, end: Int): Boolean {
            node as AutoLink

            // An existing span is valid only if it is an AutoLinkSpan holding the node's exact URL
            // text.
            return o is AutoLinkSpan && node.url.toString() == o.url
        }
    }
}
