/*
 * Floating view that shows an image over the text at a span's position. Each drawSpan call
 * attaches the view to the container, sets its top margin and resizes it. After the first layout,
 * UriLoadListener loads the URL with Glide, and DrawableSizeListener reports the drawable's size
 * so applyImageAspectRatio can request matching line spacing. In an Editor's edit mode a delete
 * button removes the image's source text; otherwise a click opens the preview. bindSpanHandle must
 * run before any spacing update, or the lateinit handle throws.
 */
package app.click

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.os.Looper
import android.text.Editable
import android.text.Layout
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatImageView
import com.bumptech.glide.Glide
import com.vladsch.flexmark.ast.Image
import net.idik.timo.R
import net.idik.timo.ui.editor.editor.Editor
import net.idik.timo.ui.preview.PreviewActivity
import preview.PreviewableImage
import span.AbstractTextSpan

@SuppressLint("ViewConstructor")
class ImageSpanView(
  context: Context,
  val container: FrameLayout,
  private val textView: TextView,
) : FrameLayout(context), AbstractTextSpan.SpanController {

  var node: Image? = null

  // opens the image in the preview screen
  val clickListener = View.OnClickListener { view ->
    uri?.let { s ->
      val image = PreviewableImage(s, null)
      image.captureFrom(view)
      PreviewActivity.start(context, listOf(image), 0)
    }
  }

  var uri: String? = null
    set(v) {
      // A repeated URL is ignored, so repeated validity checks don't reload; null is stored
      // without loading.
      if (v != field) {
        field = v
        if (null != v) {
          loadImage(v)
        }
      }
    }

  override lateinit var spanHandle: AbstractTextSpan.SpacingUpdater
  /**
   * This is the same object as the view's layoutParams, so margin and height changes here take
   * effect on requestLayout.
   */
  internal val spanLayoutParams =
    FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
  private var imageWidth = 0
  private var editable = false
  private val editModeListener = EditModeListener(this)
  private var firstLayout = true

  init {
    layoutParams = spanLayoutParams
    spanLayoutParams.gravity = Gravity.TOP or Gravity.CENTER_HORIZONTAL
    spanLayoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
    LayoutInflater.from(context).inflate(2131558721, this)

    // align the image with the text padding
    com.google.firebase.a_2.ʽ(4).let { marginOffset: Int ->
      (findViewById<AppCompatImageView>(R.id.imageView).layoutParams as? ViewGroup.MarginLayoutParams)
        ?.let { params ->
          params.marginStart = textView.paddingStart - marginOffset
          params.marginEnd = textView.paddingEnd - marginOffset
        }
    }
    findViewById<AppCompatImageView>(R.id.imageView).setOnClickListener(clickListener)
    findViewById<AppCompatButton>(R.id.deleteButton).setOnClickListener { removeSpanText() }
  }

  fun removeSpanText() {
    // delete span
    node?.let { node ->
      (textView.text as? Editable)?.replace(node.startOffset, node.endOffset, "")
    }
  }

  internal fun setEditable(v: Boolean) {
    if (v != editable) {
      editable = v
      // In edit mode the image stops taking clicks and the delete button shows; INVISIBLE keeps
      // the button's space when hidden.
      findViewById<AppCompatImageView>(R.id.imageView).isFocusable = !v
      findViewById<AppCompatImageView>(R.id.imageView).isClickable = !v
      findViewById<AppCompatButton>(R.id.deleteButton).visibility = if (v) View.VISIBLE else View.INVISIBLE
    }
  }

  internal fun loadImage(url: String) {
    // Before layout the image view has width 0; the global layout listener calls this again later.
    if (findViewById<AppCompatImageView>(R.id.imageView).width == 0) {
      return
    }
    val load = {
      Glide.with(this)
        .load(url)
        .listener(DrawableSizeListener(this))
        .into(findViewById(R.id.imageView))
    }
    // Glide's into() must run on the main thread, so calls from other threads are posted to the
    // view.
    if (Looper.getMainLooper() == Looper.myLooper()) {
      load()
    } else {
      post { load() }
    }
  }

  override fun dismiss() {
    if (textView is Editor) {
      // Unregisters the listener so the editor stops holding the removed view.
      textView.onEditModeChangedListeners.removeListener(editModeListener)
    }
    container.removeView(this)
  }

  override fun drawSpan(
    paddingTop: Int,
    baseline: Int,
    width: Int,
    height: Int,
    canvas: Canvas,
    parent: Layout,
  ) {
    // On first draw, attaches the view and syncs it with the editor's current edit mode before
    // listening for changes.
    if (container.indexOfChild(this) == -1) {
      container.addView(this)
      if (textView is Editor) {
        setEditable(textView.isEditMode)
        textView.onEditModeChangedListeners.addListener(editModeListener)
      }
    }
    // The top margin is the line's top plus the text view's top padding, and layout is requested
    // only when it changes.
    if (spanLayoutParams.topMargin != paddingTop + textView.paddingTop) {
      spanLayoutParams.topMargin = paddingTop + textView.paddingTop
      requestLayout()
    }

    // WRAP_CONTENT (-2) and MATCH_PARENT (-1) both mean the layout's full width.
    val imageWidth = when (width) {
      ViewGroup.LayoutParams.WRAP_CONTENT -> parent.width
      ViewGroup.LayoutParams.MATCH_PARENT -> parent.width
      else -> width
    }
    if (spanLayoutParams.height != height || this.imageWidth != imageWidth) {
      this.imageWidth = imageWidth
      spanLayoutParams.height = height
      if (height > 0) {
        findViewById<AppCompatImageView>(R.id.imageView).minimumHeight = height
      }
      // An unknown height reserves maxHeight until the image reports its size; this is skipped on
      // the first draw, before the load is scheduled.
      if (height < 0 && !firstLayout) {
        spanHandle.updateLineSpacing(this.imageWidth, maxHeight)
      }
      requestLayout()
    }

    // The image view gets a width only after layout, so loading waits for the first global layout.
    if (firstLayout) {
      firstLayout = false
      viewTreeObserver.addOnGlobalLayoutListener(UriLoadListener(this))
    }
  }

  override fun bindSpanHandle(handle: AbstractTextSpan.SpacingUpdater) {
    spanHandle = handle
  }

  internal fun applyImageAspectRatio(h: Int, w: Int) {
    // Keeps the aspect ratio at the view's width: width 1000 with h 400 and w 800 gives
    // 1000*400/800 = 500; integer division truncates.
    val imageReDrawHeight = findViewById<AppCompatImageView>(R.id.imageView).width * h / w
    spanHandle.updateLineSpacing(this.imageWidth, imageReDrawHeight + zeroDp)
  }

  companion object {
    private val zeroDp = com.google.firebase.a_2.ʽ(0)
    private val maxHeight = com.google.firebase.a_2.ʽ(180) + zeroDp
  }
}
