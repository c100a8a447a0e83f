package net.idik.timo.ui.editor.editor

import android.content.Context
import android.util.AttributeSet
import androidx.core.widget.NestedScrollView

class EditorScrollView : NestedScrollView {
  
  var editor: Editor? = null
  var offsetSlop: Int = 0
  
  constructor(context: Context, attrs: AttributeSet?) : super(context, attrs, 0)
  
  /**
   * Called once the editor is set: scrolling follows the editor's nested scrolls smoothly.
   */
  fun setup() {
    isSmoothScrollingEnabled = true
    isNestedScrollingEnabled = true
  }

  override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
    // Relayout the editor only when the height shrinks by more than offsetSlop pixels.
    if (oldh - h > offsetSlop) {
      editor?.requestLayout()
    }
    super.onSizeChanged(w, h, oldw, oldh)
  }
}
