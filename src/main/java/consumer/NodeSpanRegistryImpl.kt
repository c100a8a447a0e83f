package consumer

import com.vladsch.flexmark.util.ast.Node as p_2
import kotlin.reflect.KClass

/**
 * Default implementation of NodeSpanRegistry.
 * Stores mappings from node classes to span handler functions.
 */
class NodeSpanRegistryImpl : NodeSpanRegistry {

    /**
     * A key mapped to null means the class was unregistered, which is different from a class that
     * was never registered.
     */
    val handlers = HashMap<KClass<out p_2>, ((p_2, SpanSetter) -> Boolean)?>()

    override fun register(
        nodeClass: KClass<out p_2>,
        handler: (node: p_2, setter: SpanSetter) -> Boolean
    ) {
        // Every handler is wrapped, so a stored value is never the caller's own function instance.
        handlers[nodeClass] = BooleanSpanAdapter(handler)
    }

    // Keeps the key with a null handler instead of removing it
    override fun unregister(nodeClass: KClass<out p_2>) {
        handlers.put(nodeClass, null)
    }
}
