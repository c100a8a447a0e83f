/*
 * Flips selection mode through toggleSelectionMode, then calls refresh on the panel.
 */
package net.idik.timo.ui.editor.assistant

import android.view.View

internal class ToggleSelectionMode(private val panel: InputPanel) : (View) -> Unit {
  override fun invoke(it: View) {
    toggleSelectionMode(panel)
    refresh(panel)
  }
}
