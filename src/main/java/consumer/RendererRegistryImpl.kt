package consumer

import kotlin.reflect.KClass

/**
 * Default implementation of RendererRegistry.
 * Maintains a map from classes to their span renderers.
 */
class RendererRegistryImpl : RendererRegistry {

    /**
     * Null is never stored, so a null from getRenderer always means there is no mapping.
     */
    private val renderers = HashMap<KClass<*>, SpanRenderer<*>>()

    // A null renderer removes the mapping
    override fun register(
        nodeClass: KClass<*>,
        renderer: SpanRenderer<*>?
    ) {
        if (renderer == null) {
            renderers.remove(nodeClass)
        } else {
            renderers[nodeClass] = renderer
        }
    }

    /**
     * Lookup uses the exact KClass, so a subclass of a registered class gets null.
     */
    fun getRenderer(nodeClass: KClass<*>): SpanRenderer<*>? {
        return renderers[nodeClass]
    }
}
