/*
 * Inserts the "### " heading prefix with its length 4, then calls refresh on the panel.
 */
package net.idik.timo.ui.editor.assistant

import android.view.View

internal class InsertHeading3(private val panel: InputPanel) : (View) -> Unit {
  override fun invoke(it: View) {
    insertHeading(panel, "### ", 4)
    refresh(panel)
  }
}
