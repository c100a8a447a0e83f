/*
 * Derives a DataMeta from a flexmark Document by walking it with a NodeVisitor whose Document,
 * Image and Heading handlers are each built with this instance. While a walk runs, state holds the
 * DataMeta being filled, and getState exposes it.
 */
package app.core

import app.meta.DataMeta
import app.meta.MetaStore
import com.vladsch.flexmark.ast.Heading
import com.vladsch.flexmark.ast.Image
import com.vladsch.flexmark.util.ast.Document
import com.vladsch.flexmark.util.ast.NodeVisitor
import com.vladsch.flexmark.util.ast.VisitHandler

class ServiceState : MetaStore<DataMeta> {
    private var state: DataMeta? = null
    private val servicesLazy: Lazy<NodeVisitor>

    constructor(listener: (DataMeta) -> Unit) : super(listener) {
        this.servicesLazy =
            lazy {
                val repositories = arrayOf<VisitHandler<*>>(
                    VisitHandler(Document::class.java, SelectAllAction(this)),
                    VisitHandler(Image::class.java, ChannelController(this)),
                    VisitHandler(Heading::class.java, IconColorProvider(this))
                )
                NodeVisitor(*repositories)
            }

    }


    override fun buildMeta(m: Document): DataMeta {
        // A new DataMeta per call keeps one document's results out of the next.
        this.state = DataMeta()
        servicesLazy.value.visit(m)
        return state!!
    }

    companion object {
        @JvmStatic
        fun getState(serviceState: ServiceState): DataMeta? {
            return serviceState.state
        }

        @JvmStatic
        fun getServices(serviceState: ServiceState): NodeVisitor {
            return serviceState.servicesLazy.value
        }


    }
}
