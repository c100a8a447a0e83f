/*
 * Passes the editor's edit-mode flag on to the markdown watcher's dimmed state, keeping styling in
 * step.
 */
package net.idik.timo.ui.editor.lite

import app.markdown2.MarkdownTextWatcher

internal class EditModeForwarder(private val watcher: MarkdownTextWatcher) : (Boolean) -> Unit {

    override fun invoke(dimmed: Boolean) {
        watcher.setDimmed(dimmed)
    }
}
