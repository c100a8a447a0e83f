package net.idik.timo.ui.editor.assistant

import android.view.View

// Re-runs the held item's action every 100 ms
internal class ChannelController(
    private val item: InputPanel.ActionItem,
    private val view: View,
    private val panel: InputPanel
) :
    Runnable {

    /**
     * Reposts itself, so repeating stops only when onTouchItem clears the handler on up or cancel.
     */
    override fun run() {
        item.perform(view)
        panel.repeatHandler.postDelayed(this, 100)
    }
}
