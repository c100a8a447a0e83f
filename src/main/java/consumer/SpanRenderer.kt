package consumer

import android.text.Spannable
import d9.p_2
import app.markdown.Theme

/**
 * Responsible for creating and managing instances of a specific span type.
 */
interface SpanRenderer<T : p_2> {
    /**
     * This is a Java Class, unlike the KClass keys the registries use.
     */
    val spanClass: Class<out Any>

    fun createSpan(
        theme: Theme,
        node: T,
        instanceIndex: Int,
        originalText: Spannable,
        startOffset: Int,
        endOffset: Int
    ): Any

    /**
     * Checks if an existing Span is still valid for the given context.
     */
    fun isSpanValid(
        span: Any,
        theme: Theme,
        node: T,
        instanceIndex: Int,
        originalText: Spannable,
        startOffset: Int,
        endOffset: Int
    ): Boolean
}
