/*
 * Runs the controller view's action handler, doing nothing when none is set.
 */
package net.idik.timo.ui.editor.assistant

import android.view.View

internal class InvokeActionHandler(private val panel: InputPanel) : (View) -> Unit {
  override fun invoke(it: View) {
    panel.controllerView.actionHandler?.execute()
  }
}
