/*
 * Ties a CheckboxOverlay to each task-list item span. CheckboxSpanFactory creates one span per
 * TaskListItem. On creation and on each revalidation, it copies the node's done state, the
 * interactable flag and the marker suffix offsets into the overlay through the companion helpers.
 * AbstractTextSpan drives the overlay through spanController, and setItemHeight passes the
 * measured paragraph height on to it.
 */
package app.view.listeners

import android.text.Spannable
import android.widget.FrameLayout
import android.widget.TextView

import app.markdown.Theme

import consumer.SpanRenderer

import net.idik.timo.ui.editor.editor.EditorContainer

import span.AbstractTextSpan

import com.vladsch.flexmark.ext.gfm.tasklist.TaskListItem

class CheckboxSpan(
  theme: Theme,
  textView: TextView,
  container: FrameLayout,
  itemHeight: Int
) : AbstractTextSpan(theme, textView, itemHeight) {

  /**
   * Created with the container's context; it is added to the container only on its first draw.
   */
  private val checkbox: CheckboxOverlay = CheckboxOverlay(container.context, container, textView)

  override val spanController: AbstractTextSpan.SpanController get() = checkbox

  /**
   * Called from CheckboxLeadingMarginSpan with the paragraph height it measured.
   */
  fun setItemHeight(itemHeight: Int) {
    checkbox.itemHeight = itemHeight
  }

  class CheckboxSpanFactory(
    private val textView: TextView,
    container: EditorContainer,
    private val interactable: Boolean,
    private val itemHeight: Int
  ) : SpanRenderer<TaskListItem> {
    /**
     * The EditorContainer is held as a FrameLayout so that each span's overlay can be added to it.
     */
    private val container: FrameLayout

    init {
      this.container = container
    }

    public override fun getSpanClass(): Class<*> {
      return CheckboxSpan::class.java
    }

    override fun createSpan(
      theme: Theme,
      node: TaskListItem,
      viewType: Int,
      text: Spannable?,
      start: Int,
      end: Int
    ): Any {
      val checkboxSpan =
          CheckboxSpan(theme, textView, container, itemHeight)
      bindNode(checkboxSpan, theme, node, text)
      return checkboxSpan
    }

    override fun isSpanValid(
      span: Any?,
      theme: Theme,
      node: TaskListItem,
      viewType: Int,
      text: Spannable?,
      start: Int,
      end: Int
    ): Boolean {
      // An existing span is re-bound to the current node state and is always kept.
      bindNode(span, theme, node, text)
      return true
    }

    fun bindNode(
      span: Any?,
      theme: Theme,
      node: TaskListItem,
      text: Spannable?
    ) {
      // Spans of any other type are left untouched.
      val checkboxSpan = (span as? CheckboxSpan)
      if (checkboxSpan != null) {
        // Setting the mark here doesn't rewrite the text, because the overlay's mark already
        // matches when its change callback fires.
        CheckboxSpan.setMark(checkboxSpan, node.isItemDoneMarker)
        CheckboxSpan.setInteractable(
          checkboxSpan,
          interactable
        )
        CheckboxSpan.setMarkerStartOffset(
          checkboxSpan,
          node.markerSuffix.startOffset
        )
        CheckboxSpan.setMarkerEndOffset(
          checkboxSpan,
          node.markerSuffix.endOffset
        )
      }
    }
  }
  companion object {
    /*
     * Access helpers for the private checkbox overlay
     */
    @JvmStatic
    fun setMark(
      span: CheckboxSpan,
      mark: Boolean
    ) {
      span.checkbox.setMark(mark)
    }

    @JvmStatic
    fun setInteractable(
      span: CheckboxSpan,
      interactable: Boolean
    ) {
      span.checkbox.setInteractable(interactable)
    }

    @JvmStatic
    fun setMarkerStartOffset(
      span: CheckboxSpan,
      markerStartOffset: Int
    ) {
      span.checkbox.markerStartOffset = markerStartOffset
    }

    @JvmStatic
    fun setMarkerEndOffset(
      span: CheckboxSpan,
      markerEndOffset: Int
    ) {
      span.checkbox.markerEndOffset = markerEndOffset
    }
  }
}
