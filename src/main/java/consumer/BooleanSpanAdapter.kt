/*
 * Adapts a span handler function into a callable object that forwards every call unchanged.
 */
package consumer

import com.vladsch.flexmark.util.ast.Node as p_2

internal class BooleanSpanAdapter(
    private val delegate: (p_2, SpanSetter) -> Boolean
) : (p_2, SpanSetter) -> Boolean {
    override fun invoke(node: p_2, spanSetter: SpanSetter): Boolean {
        return delegate(node, spanSetter)
    }
}
