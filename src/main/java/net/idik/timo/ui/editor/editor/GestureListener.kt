/*
 * Maps gestures on the Editor: outside edit mode a double tap calls requestFocusDebounced and
 * consumes the event, and each confirmed single tap goes to the editor's stored click listener.
 */
package net.idik.timo.ui.editor.editor

import android.view.GestureDetector
import android.view.MotionEvent
import app.editor2.requestFocusDebounced

class GestureListener internal constructor(private val editor: Editor) : GestureDetector.SimpleOnGestureListener() {
  override fun onDoubleTap(event: MotionEvent): Boolean {
    if (!editor.isEditMode) {
      editor.requestFocusDebounced()
      return true
    }
    return super.onDoubleTap(event)
  }

  override fun onSingleTapConfirmed(event: MotionEvent): Boolean {
    editor.clickListener?.onClick(editor)
    return true
  }
}
