/*
 * Inserts the "## " heading prefix with its length 3, then calls refresh on the panel.
 */
package net.idik.timo.ui.editor.assistant

import android.view.View

internal class InsertHeading2(private val panel: InputPanel) : (View) -> Unit {
  override fun invoke(it: View) {
    insertHeading(panel, "## ", 3)
    refresh(panel)
  }
}
