package app.editor3

import android.graphics.Color
import android.graphics.Typeface
import android.text.Spannable
import android.text.Spanned
import android.text.style.BackgroundColorSpan
import android.text.style.ForegroundColorSpan
import android.text.style.StrikethroughSpan
import android.text.style.StyleSpan
import android.text.style.TypefaceSpan
import android.text.style.URLSpan
import com.vladsch.flexmark.ast.AutoLink
import com.vladsch.flexmark.ast.BlockQuote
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
import consumer.SpanChangeTracker
import consumer.SpannableSource
import spans.HeaderSpan
import spans.HighlightSpan
import stub.consumer.Consumer2

/**
 * Renders a parsed markdown document as spans on the text it was parsed from: headings, bold,
 * italic, strike-through, code, quotes, links, list and task markers. Markup characters stay in the
 * text and are drawn dimmed. The spans of the previous pass are removed first, so each pass shows
 * the current text only. With [maxRenderLength] > 0, nodes starting past it are left plain.
 */
class SpannableWriter(
    private val source: SpannableSource,
    private val maxRenderLength: Int = -1
) : Consumer2 {

    constructor(spannable: Spannable) : this(FixedSource(spannable))

    private val written = ArrayList<Any>()
    private val tracker = SpanChangeTracker<Any> { span -> target?.removeSpan(span) }
    private var target: Spannable? = null

    override fun accept(item: Document?) {
        val document = item ?: return
        val spannable = source.spannable()
        // The spans of the previous pass are dropped, on whichever text they were set.
        tracker.reset()
        target?.let { old -> written.forEach { old.removeSpan(it) } }
        tracker.flush()
        written.clear()
        target = spannable
        for (node in document.descendants) {
            if (maxRenderLength > 0 && node.startOffset >= maxRenderLength) continue
            if (node.endOffset > spannable.length) continue
            render(node, spannable)
        }
    }

    private fun render(node: Node, text: Spannable) {
        when (node) {
            is Heading -> {
                set(text, HeaderSpan(node.level.coerceIn(1, 6)), node.startOffset, node.endOffset)
                dim(text, node.openingMarker)
            }
            is StrongEmphasis -> {
                set(text, StyleSpan(Typeface.BOLD), node.startOffset, node.endOffset)
                dim(text, node.openingMarker); dim(text, node.closingMarker)
            }
            is Emphasis -> {
                set(text, StyleSpan(Typeface.ITALIC), node.startOffset, node.endOffset)
                dim(text, node.openingMarker); dim(text, node.closingMarker)
            }
            is Strikethrough -> {
                set(text, StrikethroughSpan(), node.text.startOffset, node.text.endOffset)
                dim(text, node.openingMarker); dim(text, node.closingMarker)
            }
            is Code -> {
                set(text, TypefaceSpan("monospace"), node.startOffset, node.endOffset)
                set(text, BackgroundColorSpan(CODE_BACKGROUND), node.startOffset, node.endOffset)
            }
            is FencedCodeBlock, is IndentedCodeBlock, is CodeBlock -> {
                set(text, TypefaceSpan("monospace"), node.startOffset, node.endOffset)
            }
            is BlockQuote -> {
                set(text, HighlightSpan(), node.startOffset, node.endOffset)
                dim(text, node.openingMarker)
            }
            is TaskListItem -> {
                dim(text, node.openingMarker)
                dim(text, node.markerSuffix)
                if (node.isItemDoneMarker) {
                    node.firstChild?.let { set(text, StrikethroughSpan(), it.startOffset, it.endOffset) }
                }
            }
            is ListItem -> dim(text, node.openingMarker)
            is Image -> set(text, ForegroundColorSpan(MARKUP_COLOR), node.startOffset, node.endOffset)
            is Link -> {
                set(text, URLSpan(node.url.toString()), node.text.startOffset, node.text.endOffset)
                dim(text, node.textOpeningMarker)
                set(text, ForegroundColorSpan(MARKUP_COLOR), node.textClosingMarker.startOffset, node.endOffset)
            }
            is AutoLink -> set(text, URLSpan(node.url.toString()), node.startOffset, node.endOffset)
            is ThematicBreak -> dim(text, node.chars)
        }
    }

    private fun dim(text: Spannable, marker: BasedSequence?) {
        if (marker == null || marker.isNull || marker.isEmpty()) return
        set(text, ForegroundColorSpan(MARKUP_COLOR), marker.startOffset, marker.endOffset)
    }

    private fun set(text: Spannable, span: Any, start: Int, end: Int) {
        if (start < 0 || end > text.length || start >= end) return
        text.setSpan(span, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        written.add(span)
        tracker.track(span)
    }

    private class FixedSource(private val spannable: Spannable) : SpannableSource {
        override fun spannable(): Spannable = spannable
    }

    private companion object {
        val MARKUP_COLOR = Color.argb(0x73, 0x80, 0x80, 0x80)
        val CODE_BACKGROUND = Color.argb(0x19, 0, 0, 0)
    }
}
