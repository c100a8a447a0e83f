package net.idik.timo.ui.editor.editor

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Point
import android.util.AttributeSet
import android.view.GestureDetector
import android.view.View
import android.view.WindowManager
import androidx.appcompat.widget.AppCompatEditText
import app.core.BooleanEventDispatcher
import app.core.GestureTouchListener
import app.core.LinkClickMovementMethod

/**
 * Touches go through a gesture detector; taps reach clickListener via GestureListener.
 */
@SuppressLint("ClickableViewAccessibility")
class Editor(context: Context, attrs: AttributeSet?) : AppCompatEditText(context, attrs, android.R.attr.editTextStyle) {

  internal var clickListener: View.OnClickListener? = null
    private set
  
  /**
   * Retrieves the [BooleanEventDispatcher] that is responsible for notifying the edit mode changes.
   */
  val onEditModeChangedListeners = BooleanEventDispatcher()
  
  /**
   * Returns if this is currently in Edit Mode.
   */
  var isEditMode = true
    set(enabled) {
      // Skips all work and listener calls when the mode is unchanged.
      if (enabled != field) {
        setShowSoftInputOnFocus(enabled)
        setCursorVisible(enabled)
        setShowSoftInputOnFocus(enabled)
        field = enabled
        onEditModeChangedListeners.notifyListeners(enabled)
      }
    }
  
  /**
   * The field starts true, so assigning false below runs the setter and hides the cursor and soft
   * input.
   */
  init {
    
    movementMethod = LinkClickMovementMethod(null)
    
    // Default is View mode
    isEditMode = false
    
    // Allows for nested scroll
    isNestedScrollingEnabled = true
    
    // Set the minimum height to the height of the display.
    val wm = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
    val display = wm.defaultDisplay
    val size = Point()
    display.getSize(size)
    val height = size.y
    // Min height equals the display height in pixels, so the editor fills at least one screen.
    minHeight = height
    
    val gestureDetector = GestureDetector(context, GestureListener(this))
    setOnTouchListener(GestureTouchListener(gestureDetector))
  }
  
  /**
   * Stored, not registered with the view; GestureListener calls it only on a confirmed single tap.
   */
  override fun setOnClickListener(listener: OnClickListener?) {
    clickListener = listener
  }
  
  companion object {
    const val DEFAULT_MODE = 0
  }
}
