/*
 * Scans forward from the selection end to the next character in wordBoundaries and hands that
 * position, with the selection-mode flag, to setCursorPosition.
 */
package net.idik.timo.ui.editor.assistant

import android.view.View
import kotlin.math.max

internal class ExtendSelectionToWordEnd(private val panel: InputPanel) : (View) -> Unit {
  override fun invoke(it: View) {
    val start = max(panel.editText.selectionEnd, 0)
    var position = start

    if (position < panel.editText.length()) {
      while (position < panel.editText.length() && !wordBoundaries(panel).contains(panel.editText.text[position])) {
        position++
      }
      // The start was already on a boundary, so step one past it so the tap still moves.
      if (position == start) {
        position++
      }

      setCursorPosition(panel.editText, position, panel.selectionModeView.isSelected)
    }
  }
}
