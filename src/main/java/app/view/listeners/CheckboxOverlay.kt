/*
 * Draws an interactive checkbox over one task-list line of a TextView as a child of the given
 * container. drawSpan attaches the overlay on its first call and moves it whenever the line's top
 * changes, and dismiss detaches it. Checking the box, directly or through the wider toggle button,
 * rewrites the marker text between markerStartOffset and markerEndOffset. When the TextView is an
 * Editor, edit-mode changes resize the toggle button through editModeListener.
 */
package app.view.listeners

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.text.Editable
import android.text.Layout
import android.text.Selection
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView

import androidx.annotation.IdRes

import net.idik.timo.R
import net.idik.timo.ui.editor.editor.Editor
import net.idik.timo.ui.widget.checkbox.SmoothCheckBox

import span.AbstractTextSpan

@SuppressLint("ViewConstructor", "ClickableViewAccessibility")
class CheckboxOverlay(
  context: Context?,
  val container: FrameLayout,
  private val textView: TextView
) : FrameLayout(context), AbstractTextSpan.SpanController {

  /**
   * Must stay declared above init, because init already calls findCachedView, which reads this
   * map.
   */
  val viewCache: MutableMap<Int, View> = LinkedHashMap<Int, View>()

  /**
   * Height of the toggle button, set from the measured paragraph height via
   * CheckboxSpan.setItemHeight; both accessors throw if the toggle view is missing.
   */
  var itemHeight: Int
    get() = findCachedView(
      R.id.toggleButton
    )!!.layoutParams.height
    set(height: Int) {
      if (findCachedView(
          R.id.toggleButton
        )!!.layoutParams.height != height) {
        findCachedView(R.id.toggleButton)!!.layoutParams.height = height
        requestLayout()
      }
    }

  /**
   * Shared with drawSpan, which places the overlay in the container by changing its topMargin.
   */
  private val overlayParams: FrameLayout.LayoutParams

  override lateinit var spanHandle: AbstractTextSpan.SpacingUpdater

  /**
   * Null until the first setEditable call, so that first call always applies a width.
   */
  private var editable: Boolean? = null

  /**
   * Text range of the task marker that onCheckedChanged replaces; set by CheckboxSpan's factory
   * from the node's marker suffix.
   */
  var markerStartOffset: Int = 0

  var markerEndOffset: Int = 0

  /**
   * Last known checked state; checkbox events are compared against it so that only real changes
   * edit the text.
   */
  private var mark: Boolean = false

  private var interactable: Boolean = true

  /**
   * -1 means not yet added to the container; otherwise it holds the line top where the overlay was
   * last placed.
   */
  var currentTop: Int = -1

  init {
    this.overlayParams = FrameLayout.LayoutParams(-1, -2)
    setLayoutParams(this.overlayParams)
    this.overlayParams.gravity = 8388659
    val typedValue = TypedValue()
    context!!.theme.resolveAttribute(android.R.attr.selectableItemBackground, typedValue, true)
    val a =
      context.theme.obtainStyledAttributes(
        typedValue.resourceId,
        intArrayOf(android.R.attr.selectableItemBackground)
      )
    val drawable = a.getDrawable(0)
    a.recycle()
    setBackground(drawable)
    LayoutInflater.from(context)
      .inflate(
        2131558723,
        this
      )

    val layoutParams =
        (findCachedView(
          R.id.checkbox
        ) as SmoothCheckBox).layoutParams
    val marginLayoutParams =
        if (layoutParams is ViewGroup.MarginLayoutParams) layoutParams else null
    // Offsets the checkbox from the overlay's start by the TextView's start padding.
    marginLayoutParams?.marginStart = textView.paddingStart

    findCachedView(R.id.toggleButton)!!
        .setOnClickListener {
          val checkbox = findCachedView(R.id.checkbox) as SmoothCheckBox
          checkbox.isChecked =
              !checkbox.isChecked
        }
    findCachedView(R.id.toggleButton)!!
        .setOnTouchListener { v: View, event: MotionEvent? ->
          onToggleTouch(
            v,
            event!!
          )
        }
    (findCachedView(R.id.checkbox) as SmoothCheckBox)
        .setOnTouchListener { v: View, event: MotionEvent? ->
          onCheckboxTouch(
            v,
            event!!
          )
        }
    (findCachedView(R.id.checkbox) as SmoothCheckBox)
        .setChecked(mark)
    findCachedView(R.id.toggleButton)!!
        .setVisibility(if (interactable) View.VISIBLE else View.GONE)
    (findCachedView(R.id.checkbox) as SmoothCheckBox)
        .setOnCheckedChangeListener { _, isChecked -> onCheckedChanged(isChecked) }
    currentTop = -1
  }

  override fun dismiss() {
    val view: TextView = textView
    if (view is Editor) {
      view.onEditModeChangedListeners.removeListener(editModeListener)
    }
    container.removeView(this)
    currentTop = -1
  }

  override fun drawSpan(
    top: Int,
    bottom: Int,
    start: Int,
    end: Int,
    canvas: Canvas,
    layout: Layout
  ) {
    // First draw after attach: add the overlay and follow the editor's edit mode
    if (currentTop == -1) {
      container.addView(this)
      val view: TextView = textView
      if (view is Editor) {
        setEditable(view.isEditMode)
        view.onEditModeChangedListeners.addListener(editModeListener)
      } else {
        setEditable(false)
      }
    }

    // Layout is redone only when the top moves; a change of bottom alone keeps the previous sizes.
    if (currentTop != top) {
      var checkboxHeight: Int = (findCachedView(
          R.id.checkbox
      ) as SmoothCheckBox).getHeight()
      // A height of zero or less means the checkbox hasn't been measured yet, so a fallback height
      // is used.
      if (checkboxHeight <= 0) {
        checkboxHeight = com.google.firebase.a_2.ʽ(17)
      }

      val itemHeight = bottom - top
      // A line shorter than the checkbox shrinks the checkbox to a square of the line height.
      if (itemHeight < checkboxHeight) {
        (findCachedView(
          R.id.checkbox
        ) as SmoothCheckBox).layoutParams.height = itemHeight
        (findCachedView(
          R.id.checkbox
        ) as SmoothCheckBox).layoutParams.width = itemHeight
        checkboxHeight = itemHeight
      }

      // Half of the extra line spacing is taken off the overlay top and added to the checkbox
      // margin to center the checkbox. E.g. paddingTop 16, top 100, spacing 8, item 50, checkbox
      // 34 give an overlay margin of 112 and a checkbox margin of 12.
      val spaceTop = textView.lineSpacingExtra.toInt() shr 1
      this.overlayParams.topMargin = textView.paddingTop + top - spaceTop
      val checkboxLayoutParams =
          (findCachedView(
            R.id.checkbox
          ) as SmoothCheckBox).layoutParams
      (checkboxLayoutParams as? ViewGroup.MarginLayoutParams)?.topMargin =
        spaceTop + ((itemHeight - checkboxHeight) shr 1)
      currentTop = top
      this.requestLayout()
    }
  }

  override fun bindSpanHandle(updater: AbstractTextSpan.SpacingUpdater) {
    spanHandle = updater
  }

  override fun onInterceptTouchEvent(event: MotionEvent?): Boolean {
    // When the overlay is not interactable, every touch is intercepted here, so the checkbox and
    // the toggle get none.
    return if (interactable) super.onInterceptTouchEvent(event) else true
  }

  fun onCheckedChanged(
    isChecked: Boolean
  ) {
    // This guard stops a callback raised by setMark or bindNode from editing the text a second
    // time.
    if (isChecked != mark) {
      setMark(isChecked)
      val text = textView.text
      if (text is Editable) {
        // The cursor is moved to the marker end before the three-character replacement.
        Selection.setSelection(text, markerEndOffset)
        text.replace(
          markerStartOffset,
          markerEndOffset,
          if (isChecked) "[x]" else "[ ]"
        )
      }
    }
  }

  @SuppressLint("ClickableViewAccessibility")
  fun onCheckboxTouch(
    view: View,
    event: MotionEvent
  ): Boolean {
    when (event.action) {
      MotionEvent.ACTION_DOWN -> {
        (findCachedView(
          R.id.checkbox
        ) as SmoothCheckBox).setPressed(true)
        setPressedInternal(true)
      }

      MotionEvent.ACTION_UP,
      MotionEvent.ACTION_CANCEL -> {
        (findCachedView(
          R.id.checkbox
        ) as SmoothCheckBox).setPressed(false)
        setPressedInternal(false)
      }
    }

    // Returning false lets the checkbox handle the touch as usual; this handler only mirrors the
    // press onto the overlay.
    return false
  }

  @SuppressLint("ClickableViewAccessibility")
  fun onToggleTouch(
    view: View,
    event: MotionEvent
  ): Boolean {
    when (event.action) {
      MotionEvent.ACTION_DOWN -> {
        setPressedInternal(true)
      }

      MotionEvent.ACTION_UP,
      MotionEvent.ACTION_CANCEL -> {
        setPressedInternal(false)
      }
    }

    return false
  }

  private fun setPressedInternal(
    pressed: Boolean
  ) {
    // Calls the base class directly, bypassing the override below that drops pressed=true.
    super.setPressed(pressed)
  }

  // Only releases pass through; the pressed state is driven by the touch handlers
  override fun setPressed(pressed: Boolean) {
    if (!pressed) {
      super.setPressed(pressed)
    }
  }

  /**
   * Hides the toggle button when not interactable; onInterceptTouchEvent also blocks touches in
   * that state.
   */
  fun setInteractable(interactable: Boolean) {
    if (interactable != this.interactable) {
      val toggleButton = findCachedView(
        R.id.toggleButton
      )
      toggleButton?.setVisibility(if (interactable) View.VISIBLE else View.GONE)
      this.interactable = interactable
    }
  }

  internal fun setEditable(editable: Boolean?) {
    if (editable != null && editable != this.editable) {
      // In edit mode the toggle covers only the TextView's start padding; otherwise it spans half
      // the TextView's width.
      if (editable) {
        findCachedView(R.id.toggleButton)!!.layoutParams.width =
          textView.paddingStart
        this.requestLayout()
      } else {
        findCachedView(R.id.toggleButton)!!.layoutParams.width =
          textView.width shr 1
        this.requestLayout()
      }
      this.editable = editable
    }
  }

  /**
   * A single instance lets dismiss remove the same listener that drawSpan added. Because it is
   * declared after init, init must not use it.
   */
  private val editModeListener: (Boolean) -> Unit =
    EditModeListener(
      this
    )

  @SuppressLint("ResourceType")
  fun findCachedView(
    @IdRes id: Int
  ): View? {
    // Only views that are found get cached; a missing id is searched again on each call.
    var view = viewCache[id]
    if (view == null) {
      view = findViewById(id)
      if (view != null) {
        viewCache[id] = view
      }
    }
    return view
  }

  fun setMark(mark: Boolean) {
    if (mark != this.mark) {
      // mark is stored before setChecked, so the change callback that follows sees no difference
      // and leaves the text alone.
      this.mark = mark
      val checkbox =
          findCachedView(
            R.id.checkbox
          ) as SmoothCheckBox?
      checkbox?.setChecked(mark)
    }
  }
}
