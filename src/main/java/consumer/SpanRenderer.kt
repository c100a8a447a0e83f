package consumer

import android.text.Spannable
import com.vladsch.flexmark.util.ast.Node
import app.markdown.Theme

/**
 * Responsible for creating and managing instances of a specific span type.
 */
interface SpanRenderer<T : Node> {
    /**
     * This is a Java Class, unlike the KClass keys the registries use.
     */
    fun getSpanClass(): Class<*>

    fun createSpan(
        theme: Theme,
        node: T,
        instanceIndex: Int,
        originalText: Spannable?,
        startOffset: Int,
        endOffset: Int
    ): Any

    /**
     * Checks if an existing Span is still valid for the given context.
     */
    fun isSpanValid(
        span: Any?,
        theme: Theme,
        node: T,
        instanceIndex: Int,
        originalText: Spannable?,
        startOffset: Int,
        endOffset: Int
    ): Boolean
}
