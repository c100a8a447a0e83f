/*
 * Binds a Markdown image node to a text span whose drawing is handed to a floating view in the
 * editor's container. The factory creates these spans and, on every validity check, gives them the
 * node's URL and the node again.
 */
package app.click

import android.text.Spannable
import android.widget.FrameLayout
import android.widget.TextView
import app.markdown.Theme
import com.vladsch.flexmark.ast.Image
import consumer.SpanRenderer
import net.idik.timo.ui.editor.editor.EditorContainer
import span.AbstractTextSpan

class ImageSpan(theme: Theme, textView: TextView, container: FrameLayout, index: Int) :
  AbstractTextSpan(theme, textView) {

  /**
   * There is one view per span, and it is added to the container only when the span is first
   * drawn.
   */
  private val view = ImageSpanView(container.context, container, textView)

  override val spanController: AbstractTextSpan.SpanController get() = view

  fun setNode(v: Image?) {
    view.node = v
  }

  fun setUri(s: String?) {
    view.uri = s
  }

  class ImageSpanFactory(
    private val textView: TextView,
    container: EditorContainer,
    private val index: Int,
  ) : SpanRenderer<Image> {

    private val container: FrameLayout = container

    override fun createSpan(
      theme: Theme,
      node: Image,
      position: Int,
      spannable: Spannable?,
      start: Int,
      end: Int,
    ): Any {
      val span = ImageSpan(theme, textView, container, index)
      apply(span, theme, node, spannable)
      return span
    }

    override fun getSpanClass(): Class<*> = ImageSpan::class.java

    override fun isSpanValid(
      span: Any?,
      theme: Theme,
      node: Image,
      position: Int,
      spannable: Spannable?,
      start: Int,
      end: Int,
    ): Boolean {
      // Re-applies the URL and node each time and always reports the span valid, so it is reused;
      // the URL setter reloads only when the URL changes.
      apply(span, theme, node, spannable)
      return true
    }

    fun apply(
      span: Any?,
      theme: Theme,
      node: Image,
      spannable: Spannable?,
    ) {
      (span as? ImageSpan)?.let { s ->
        s.setUri(node.url.toString())
        node.title
        s.setNode(node)
      }
    }
  }
}
