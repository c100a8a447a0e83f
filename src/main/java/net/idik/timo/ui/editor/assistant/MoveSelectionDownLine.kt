/*
 * Moves the selection end one layout line down, keeping its horizontal position when both lines
 * share a paragraph direction, and jumps to the end of the text from the last line.
 */
package net.idik.timo.ui.editor.assistant

import android.text.Selection
import android.view.View

internal class MoveSelectionDownLine(private val panel: InputPanel) : (View) -> Unit {
  override fun invoke(it: View) {
    val selected = panel.selectionModeView.isSelected
    val selectionEnd = Selection.getSelectionEnd(panel.editText.text)
    var line = panel.editText.layout.getLineForOffset(selectionEnd)

    if (line < panel.editText.layout.lineCount - 1) {
      // An x position points elsewhere once the direction flips, so the next line's start is used
      // instead.
      val newOffset = if (panel.editText.layout.getParagraphDirection(line) == panel.editText.layout.getParagraphDirection(line + 1)) {
        val x = panel.editText.layout.getPrimaryHorizontal(selectionEnd)
        panel.editText.layout.getOffsetForHorizontal(line + 1, x)
      } else {
        panel.editText.layout.getLineStart(line + 1)
      }

      setCursorPosition(panel.editText, newOffset, selected)

    } else if (selectionEnd != panel.editText.text.length) {
      setCursorPosition(panel.editText, panel.editText.text.length, selected)
    }
  }
}
