package net.idik.timo.ui.editor.assistant

import android.text.Selection
import android.view.View

/**
 * Asks setCursorPosition for the offset one after the selection end, passing the selection-mode
 * flag; no bound is checked here.
 */
internal class MoveSelectionRight(private val panel: InputPanel) : (View) -> Unit {
  override fun invoke(it: View) {
    setCursorPosition(panel.editText, Selection.getSelectionEnd(panel.editText.text) + 1, panel.selectionModeView.isSelected)
  }
}
