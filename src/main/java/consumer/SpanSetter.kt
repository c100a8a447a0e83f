package consumer

import com.vladsch.flexmark.util.ast.Node as p_2
import kotlin.reflect.KClass

/**
 * Interface for setting spans on markdown nodes.
 */
interface SpanSetter {

    fun setSpan(
        node: p_2,
        spanKey: KClass<*>,
        start: Int,
        end: Int
    )

    /**
     * Sets a span over the node's own start and end offsets.
     */
    fun setSpan(
        node: p_2,
        spanKey: KClass<*>
    ) {
        // This delegates to the four-argument overload, so implementations only need to provide
        // that one.
        setSpan(node, spanKey, node.startOffset, node.endOffset)
    }
}
