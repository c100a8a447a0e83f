package app.core

import com.vladsch.flexmark.ast.Image
import com.vladsch.flexmark.ast.ListItem
import com.vladsch.flexmark.ast.Paragraph
import com.vladsch.flexmark.util.ast.Document
import com.vladsch.flexmark.util.ast.Visitor

/**
 * Fills the document-wide fields of the state's DataMeta: characters (whitespace not counted),
 * paragraphs, summary, title and type (5 for a task list, 4 for an article with headings).
 * Children are visited too, so images and headings are collected on the way.
 */
class SelectAllAction(private val state: ServiceState) : Visitor<Document> {
    override fun visit(node: Document) {
        val meta = ServiceState.getState(state) ?: return
        val text = node.chars.toString()
        meta.charsCount = text.count { !it.isWhitespace() }
        var paragraphs = 0
        var tasks = 0
        var items = 0
        for (descendant in node.descendants) {
            when (descendant) {
                is Paragraph -> {
                    paragraphs++
                    // a paragraph made only of pictures is no summary
                    if (meta.summary == null && descendant.parent is Document && !descendant.children.all { it is Image || it.chars.isBlank() }) {
                        meta.summary = descendant.chars.toString().trim().take(SUMMARY_LENGTH)
                    }
                }
                is ListItem -> {
                    items++
                    if (TASK.matches(descendant.chars.toString().trim())) tasks++
                }
            }
        }
        meta.paragraphsCount = paragraphs
        ServiceState.getServices(state).visitChildren(node)
        meta.title = meta.headings?.lineSequence()?.firstOrNull()
            ?: text.lineSequence().map { it.trim() }.firstOrNull { it.isNotEmpty() }
        meta.type = when {
            tasks > 0 && tasks == items -> 5
            meta.headings != null -> 4
            else -> 0
        }
    }

    private companion object {
        const val SUMMARY_LENGTH = 120
        val TASK = Regex("^([-*+]|\\d+[.)]) \\[[ xX]]( [\\s\\S]*)?$")
    }
}
