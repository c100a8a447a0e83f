/*
 * Measures the drawn height of a task-list paragraph and passes it to the CheckboxSpan found at
 * the paragraph's start. It also indents wrapped lines by that checkbox's width. The Factory binds
 * the checkbox on creation and on each revalidation. drawLeadingMargin keeps state between calls,
 * so the start line must be drawn before the end line.
 */
package app.view.listeners

import android.graphics.Canvas
import android.graphics.Paint
import android.text.Layout
import android.text.Spannable
import android.text.Spanned
import android.text.style.LeadingMarginSpan

import app.markdown.Theme

import com.vladsch.flexmark.util.ast.Node

import consumer.SpanRenderer

class CheckboxLeadingMarginSpan : LeadingMarginSpan {

  private var checkbox: CheckboxSpan? = null
  private var baselineTop = 0

  override fun getLeadingMargin(first: Boolean): Int {
    val currentCheckbox = checkbox
    // First lines get no margin; only continuation lines move past the checkbox, and with no
    // checkbox bound the margin is 0.
    return if (!first && currentCheckbox != null) {
      currentCheckbox.spanWidth
    } else {
      0
    }
  }

  @Suppress("NAME_SHADOWING", "LocalVariableName")
  override fun drawLeadingMargin(
    c: Canvas?,
    p: Paint?,
    x: Int,
    dir: Int,
    top: Int,
    baseline: Int,
    bottom: Int,
    text: CharSequence?,
    start: Int,
    end: Int,
    first: Boolean,
    layout: Layout?
  ) {
    val topMsgStart =
        if (text is Spanned) text.getSpanStart(this) else -1
    val spanEnd =
        if (text is Spanned) text.getSpanEnd(this) else -1
    val topMsgEnd = text is Spanned && spanEnd == end
    val isTopMsgEnd = text is Spanned && end == text.length
    val isBottomMsgEnd =
        text is Spanned && spanEnd + 1 == end
    val isEndCorrection =
        text is Spanned && end + 1 == spanEnd && text[end] == '\n'

    // A line ends the span when its end equals the span end or the text end, lies one past the
    // span end, or lies one before the span end on a newline.
    val isEnd =
        topMsgEnd || isTopMsgEnd || isBottomMsgEnd || isEndCorrection

    // record margin start
    if (text is Spanned && topMsgStart == start) {
      // Top of the first line's glyph box, kept in the field until the end line is drawn.
      baselineTop = p!!.fontMetricsInt.top + baseline
    }
    // record margin end
    if (isEnd) {
      val currentCheckbox = checkbox
      if (currentCheckbox != null) {
        // Height is the last line's baseline plus font bottom, minus the stored top, plus extra
        // spacing; e.g. top 10, baseline 120, bottom 8, spacingAdd 4 gives 122.
        currentCheckbox.setItemHeight(
          baseline + p!!.fontMetricsInt.bottom - baselineTop +
              if (layout != null) {
                layout.spacingAdd.toInt()
              } else {
                0
              }
        )
      }
    }
  }

  fun setCheckbox(checkbox: CheckboxSpan?) {
    this.checkbox = checkbox
  }
  class Factory : SpanRenderer<Node> {
    override fun getSpanClass(): Class<*> {
      return CheckboxLeadingMarginSpan::class.java
    }

    override fun createSpan(
      theme: Theme,
      node: Node,
      viewType: Int,
      text: Spannable?,
      start: Int,
      end: Int
    ): Any {
      val span = CheckboxLeadingMarginSpan()
      isSpanValid(span, theme, node, viewType, text, start, end)
      return span
    }

    override fun isSpanValid(
      span: Any?,
      theme: Theme,
      node: Node,
      viewType: Int,
      text: Spannable?,
      start: Int,
      end: Int
    ): Boolean {
      val checkboxSpan = span as? CheckboxLeadingMarginSpan
      if (checkboxSpan != null) {
        // text must be non-null here; the first CheckboxSpan at offset start is bound, or null
        // when there is none.
        val checkboxSpans =
            text!!.getSpans(
              start, start,
              CheckboxSpan::class.java
            )
        checkboxSpan.setCheckbox(
          if (checkboxSpans != null && checkboxSpans.isNotEmpty()) checkboxSpans[0] else null
        )
      }
      return true
    }
  }
}
