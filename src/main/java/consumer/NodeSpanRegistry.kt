package consumer

import com.vladsch.flexmark.util.ast.Node as p_2
import kotlin.reflect.KClass

/**
 * Registry for markdown node class to span handler mapping.
 */
interface NodeSpanRegistry {

    /**
     * In NodeSpanRegistryImpl, registering the same class again replaces its handler.
     */
    fun register(
        nodeClass: KClass<out p_2>,
        handler: (node: p_2, setter: SpanSetter) -> Boolean
    )

    fun unregister(nodeClass: KClass<out p_2>)
}
