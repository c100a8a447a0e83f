package app.core

import app.meta.ImageDataMeta
import com.vladsch.flexmark.ast.Image
import com.vladsch.flexmark.util.ast.Visitor

/**
 * Collects each image of the document (url and alt text) into the state's DataMeta.
 */
class ChannelController(private val state: ServiceState) : Visitor<Image> {
    override fun visit(node: Image) {
        ServiceState.getState(state)?.images?.add(ImageDataMeta(node.url.toString(), node.text.toString()))
        ServiceState.getServices(state).visitChildren(node)
    }
}
