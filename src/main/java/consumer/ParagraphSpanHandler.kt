package consumer

import com.vladsch.flexmark.ast.Paragraph as j0_2
import app.util4.ResourceEncoder

/**
 * Spans a node from its start up to the start of the next node,
 * or up to its own end when it has no next node.
 */
internal object ParagraphSpanHandler : (j0_2, SpanSetter) -> Boolean {
    override fun invoke(node: j0_2, spanSetter: SpanSetter): Boolean {
        val startPos = node.startOffset
        val endPos = (node.next?.startOffset) ?: node.endOffset
        // The end falls back to the node's own end only when there is no next node, so consecutive
        // nodes' spans meet without a gap.
        spanSetter.setSpan(node, ResourceEncoder::class, startPos, endPos)
        return false
    }
}
