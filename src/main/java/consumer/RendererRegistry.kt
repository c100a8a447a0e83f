package consumer

import kotlin.reflect.KClass

/**
 * Registry for managing span renderers.
 */
interface RendererRegistry {

    /**
     * In RendererRegistryImpl, a null renderer removes the mapping.
     */
    fun register(
        nodeClass: KClass<*>,
        renderer: SpanRenderer<*>?
    )
}
