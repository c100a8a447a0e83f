/*
 * Callback that inserts a string at the editor's cursor and then requests focus on the editor with
 * a zero debounce delay.
 */
package net.idik.timo.ui.editor

import app.editor.insertAtCursor
import app.editor2.requestFocusDebounced
import net.idik.timo.R
import net.idik.timo.ui.editor.editor.Editor

internal class EditorTextUpdater(val activity: EditorActivity) : (String) -> Unit {
    override fun invoke(value: String) {
        val editor = activity.findViewById<Editor>(R.id.editor)
        insertAtCursor(editor, value)
        editor.requestFocusDebounced(0L)
    }
}
