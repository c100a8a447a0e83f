/*
 * Forwards the tap to the undo of the panel's editor historian.
 */
package net.idik.timo.ui.editor.assistant

import android.view.View

internal class UndoAction(private val panel: InputPanel) : (View) -> Unit {
  override fun invoke(it: View) {
    panel.editorHistorian.undo()
  }
}
