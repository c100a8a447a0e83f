package net.idik.timo.ui.editor.lite

import app.editor2.FocusDebouncer
import kotlinx.android.synthetic.main.activity_lite_editor.*
import textedit.insertAtCursor

/**
 * # InsertTextAction
 *
 * Inserts text at the editor's cursor and refocuses the editor.
 */
class InsertTextAction(
    private val activity: LiteEditorActivity
) : (String) -> Unit {

    override fun invoke(text: String) {
        val editor = activity.editor

        insertAtCursor(editor, text)

        // Focus goes back to the editor once the text is in, through the debouncer rather than
        // directly.
        FocusDebouncer.requestFocusDebounced(
            activity.editor,
            0
        )
    }
}
