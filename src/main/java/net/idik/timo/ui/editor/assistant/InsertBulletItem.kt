/*
 * Inserts the "* " list prefix with its length 2, then calls refresh on the panel.
 */
package net.idik.timo.ui.editor.assistant

import android.view.View

internal class InsertBulletItem(private val panel: InputPanel) : (View) -> Unit {
  override fun invoke(it: View) {
    insertListItem(panel, "* ", 2)
    refresh(panel)
  }
}
