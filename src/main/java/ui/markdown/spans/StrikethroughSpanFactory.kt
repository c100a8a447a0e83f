/*
 * Gives nodes a plain strikethrough span, and theme, node, index and range never affect the
 * result.
 */
package ui.markdown.spans

import android.text.Spannable
import android.text.style.StrikethroughSpan
import app.markdown.Theme
import consumer.SpanRenderer
import nodes.Node

/**
 * 用于渲染删除线文本
 */
class StrikethroughSpanFactory : SpanRenderer<Node> {
    /**
     * Returns true for any span and any arguments.
     */
    override fun isSpanValid(
        span: Any? , theme: Theme, node: Node, index: Int, spannable: Spannable, start: Int, end: Int): Boolean = true

    /** 生成删除线Span */
    override fun createSpan(theme: Theme, node: Node, index: Int,
        spannable: Spannable, start: Int, end: Int): Any {
        return StrikethroughSpan()
    }

    /**
     * Names the class that createSpan builds.
     */
    override fun getSpanClass(): Class<out Any> = StrikethroughSpan::class.java
}
