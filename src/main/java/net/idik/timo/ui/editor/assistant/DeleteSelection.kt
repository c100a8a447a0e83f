/*
 * Deletes the selected range, whichever end is larger, or else the single character before a
 * collapsed cursor.
 */
package net.idik.timo.ui.editor.assistant

import android.view.View

internal class DeleteSelection(private val panel: InputPanel) : (View) -> Unit {
  override fun invoke(it: View) {
    val start = panel.editText.selectionStart
    val end = panel.editText.selectionEnd
    // The selection can be reversed, so start may exceed end.
    if (start > end) {
      panel.editText.text.delete(end, start)
    } else if (start < end) {
      panel.editText.text.delete(start, end)
    } else if (end > 0) {
      panel.editText.text.delete(end - 1, end)
    }
  }
}
