/*
 * Inserts the "1. " list prefix with its length 3, then calls refresh on the panel.
 */
package net.idik.timo.ui.editor.assistant

import android.view.View

internal class InsertNumberedItem(private val panel: InputPanel) : (View) -> Unit {
  override fun invoke(it: View) {
    insertListItem(panel, "1. ", 3)
    refresh(panel)
  }
}
