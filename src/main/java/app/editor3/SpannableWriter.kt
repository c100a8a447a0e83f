package app.editor3

import android.graphics.Color
import android.text.Spannable
import android.text.Spanned
import android.text.style.BackgroundColorSpan
import android.text.style.StrikethroughSpan
import android.text.style.TypefaceSpan
import app.markdown.Theme
import app.spans.AutoLinkSpan
import app.spans.BoldSpan
import app.spans.BulletSpan
import app.spans.DimSpan
import app.spans.ItalicSpan
import app.spans.LinkSpan
import app.spans.ListIndentSpan
import app.spans.QuoteBarSpan
import com.vladsch.flexmark.ast.AutoLink
import com.vladsch.flexmark.ast.BlockQuote
import com.vladsch.flexmark.ast.BulletListItem
import com.vladsch.flexmark.ast.Code
import com.vladsch.flexmark.ast.CodeBlock
import com.vladsch.flexmark.ast.Emphasis
import com.vladsch.flexmark.ast.FencedCodeBlock
import com.vladsch.flexmark.ast.Heading
import com.vladsch.flexmark.ast.Image
import com.vladsch.flexmark.ast.IndentedCodeBlock
import com.vladsch.flexmark.ast.Link
import com.vladsch.flexmark.ast.ListItem
import com.vladsch.flexmark.ast.StrongEmphasis
import com.vladsch.flexmark.ast.ThematicBreak
import com.vladsch.flexmark.ext.gfm.strikethrough.Strikethrough
import com.vladsch.flexmark.ext.gfm.tasklist.TaskListItem
import com.vladsch.flexmark.util.ast.Document
import com.vladsch.flexmark.util.ast.Node
import com.vladsch.flexmark.util.sequence.BasedSequence
import app.click.ImageSpan
import app.view.listeners.CheckboxLeadingMarginSpan
import app.view.listeners.CheckboxSpan
import app.span.SpanCallbacks
import consumer.SpanChangeTracker
import consumer.SpanRenderer
import consumer.SpannableSource
import spans.HeaderSpan
import stub.consumer.Consumer2

/**
 * Renders a parsed markdown document as spans on the text it was parsed from: headings, bold,
 * italic, strike-through, code, quotes, links, list and task markers. Markup characters stay in the
 * text and are drawn dimmed; list bullets are drawn; images are shown (app/click/ImageSpan) and task
 * markers drawn as check boxes (app/view/listeners/CheckboxSpan) when a text view and its EditorContainer are given. The app's spans (app/spans) take the Theme.
 * A span of the previous pass that still fits its node (same kind, same place, and its factory's
 * isSpanValid) is kept; all others are removed, so each pass shows the current text only. With
 * [maxRenderLength] > 0, nodes starting past it are left plain.
 */
class SpannableWriter(
    private val source: SpannableSource,
    private val maxRenderLength: Int = -1,
    var imageFactory: ImageSpan.ImageSpanFactory? = null
) : Consumer2 {

    /**
     * Draws the "- [ ]" / "- [x]" marker of a task line as a check box (app/view/listeners) that toggles
     * the marker in the text; set by EditorFactory when a text view and its EditorContainer are given.
     */
    var checkboxFactory: CheckboxSpan.CheckboxSpanFactory? = null

    constructor(spannable: Spannable) : this(FixedSource(spannable))

    /** Set by the Markdown engine (EditorFactory) before the first render. */
    lateinit var theme: Theme

    /**
     * Spans for markup characters: dimmed by default; the note editor shows them dimmed while
     * editing and hides them otherwise (app/editor4/EditorSpanRenderer).
     */
    var markers: SpanRenderer<Node> = DimSpan.DimSpanFactory()

    private var written = ArrayList<Any>()
    private var previous = ArrayList<Any>()
    private val tracker = SpanChangeTracker<Any> { span ->
        target?.removeSpan(span)
        (span as? SpanCallbacks)?.onRemoved()
    }
    private var target: Spannable? = null

    override fun accept(item: Document?) {
        val document = item ?: return
        val spannable = source.spannable()
        if (spannable !== target) {
            // New text (setText): nothing of the old text is kept.
            tracker.reset()
            tracker.flush()
            written.clear()
            target = spannable
        }
        tracker.reset()
        previous = written
        written = ArrayList()
        for (node in document.descendants) {
            if (maxRenderLength > 0 && node.startOffset >= maxRenderLength) continue
            if (node.endOffset > spannable.length) continue
            render(node, spannable)
        }
        tracker.flush()
    }

    private fun render(node: Node, text: Spannable) {
        when (node) {
            is Heading -> {
                set(text, HeaderSpan(node.level.coerceIn(1, 6)), node.startOffset, node.endOffset)
                dim(text, node, node.openingMarker)
            }
            is StrongEmphasis -> {
                set(text, make(BoldSpan.BoldSpanFactory(), node, text), node.startOffset, node.endOffset)
                dim(text, node, node.openingMarker); dim(text, node, node.closingMarker)
            }
            is Emphasis -> {
                set(text, make(ItalicSpan.ItalicSpanFactory(), node, text), node.startOffset, node.endOffset)
                dim(text, node, node.openingMarker); dim(text, node, node.closingMarker)
            }
            is Strikethrough -> {
                set(text, StrikethroughSpan(), node.text.startOffset, node.text.endOffset)
                dim(text, node, node.openingMarker); dim(text, node, node.closingMarker)
            }
            is Code -> {
                set(text, TypefaceSpan("monospace"), node.startOffset, node.endOffset)
                set(text, BackgroundColorSpan(CODE_BACKGROUND), node.startOffset, node.endOffset)
            }
            is FencedCodeBlock, is IndentedCodeBlock, is CodeBlock -> {
                set(text, TypefaceSpan("monospace"), node.startOffset, node.endOffset)
            }
            is BlockQuote -> {
                set(text, make(QuoteBarSpan.QuoteBarSpanFactory(), node, text), node.startOffset, node.endOffset)
                dim(text, node, node.openingMarker)
            }
            is TaskListItem -> {
                val boxes = checkboxFactory
                if (boxes != null) {
                    @Suppress("UNCHECKED_CAST")
                    set(text, make(boxes as SpanRenderer<Node>, node, text, end = node.markerSuffix.endOffset), node.startOffset, node.markerSuffix.endOffset)
                    set(text, make(CheckboxLeadingMarginSpan.Factory(), node, text), node.startOffset, node.endOffset)
                } else {
                    dim(text, node, node.openingMarker)
                    dim(text, node, node.markerSuffix)
                }
                if (node.isItemDoneMarker) {
                    node.firstChild?.let { set(text, StrikethroughSpan(), it.startOffset, it.endOffset) }
                }
            }
            is ListItem -> {
                set(text, make(ListIndentSpan.ListIndentSpanFactory(), node, text), node.startOffset, node.endOffset)
                if (node is BulletListItem) {
                    // The marker is drawn as a bullet; its look follows the list's nesting depth.
                    val marker = node.openingMarker
                    set(text, make(BulletSpan.BulletSpanFactory(), node, text, depth(node) % 4), marker.startOffset, marker.endOffset)
                } else {
                    dim(text, node, node.openingMarker)
                }
            }
            is Image -> {
                val images = imageFactory
                if (images != null) {
                    @Suppress("UNCHECKED_CAST")
                    set(text, make(images as SpanRenderer<Node>, node, text), node.startOffset, node.endOffset)
                } else {
                    set(text, DimSpan(), node.startOffset, node.endOffset)
                }
            }
            is Link -> {
                set(text, make(LinkSpan.LinkSpanFactory(), node, text), node.text.startOffset, node.text.endOffset)
                dim(text, node, node.textOpeningMarker)
                set(text, DimSpan(), node.textClosingMarker.startOffset, node.endOffset)
            }
            is AutoLink -> set(text, make(AutoLinkSpan.AutoLinkSpanFactory(), node, text), node.startOffset, node.endOffset)
            is ThematicBreak -> dim(text, node, node.chars)
        }
    }

    private fun make(factory: SpanRenderer<Node>, node: Node, text: Spannable, position: Int = 0, end: Int = node.endOffset): Any {
        val kept = previous.firstOrNull { span ->
            span.javaClass == factory.getSpanClass() && text.getSpanStart(span) == node.startOffset &&
                text.getSpanEnd(span) == end && span !in written &&
                factory.isSpanValid(span, theme, node, position, text, node.startOffset, end)
        }
        return kept ?: factory.createSpan(theme, node, position, text, node.startOffset, end)
    }

    private fun depth(node: Node): Int {
        var level = 0
        var parent = node.parent
        while (parent != null) {
            if (parent is ListItem) level++
            parent = parent.parent
        }
        return level
    }

    private fun dim(text: Spannable, node: Node, marker: BasedSequence?) {
        if (marker == null || marker.isNull || marker.isEmpty()) return
        set(text, markers.createSpan(theme, node, 0, text, marker.startOffset, marker.endOffset), marker.startOffset, marker.endOffset)
    }

    private fun set(text: Spannable, span: Any, start: Int, end: Int) {
        if (start < 0 || end > text.length || start >= end) return
        if (text.getSpanStart(span) != start || text.getSpanEnd(span) != end) {
            text.setSpan(span, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        written.add(span)
        tracker.track(span)
    }

    private class FixedSource(private val spannable: Spannable) : SpannableSource {
        override fun spannable(): Spannable = spannable
    }

    private companion object {
        val CODE_BACKGROUND = Color.argb(0x19, 0, 0, 0)
    }
}
