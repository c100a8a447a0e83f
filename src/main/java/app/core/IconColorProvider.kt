package app.core

import com.vladsch.flexmark.ast.Heading
import com.vladsch.flexmark.util.ast.Visitor

/**
 * Collects the heading texts of the document, one a line, into the state's DataMeta.
 */
class IconColorProvider(private val state: ServiceState) : Visitor<Heading> {
    override fun visit(node: Heading) {
        val meta = ServiceState.getState(state) ?: return
        val text = node.text.toString().trim()
        meta.headings = if (meta.headings == null) text else meta.headings + "\n" + text
        ServiceState.getServices(state).visitChildren(node)
    }
}
