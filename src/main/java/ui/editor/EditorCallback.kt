package ui.editor

/** Told when a key press in a text field deleted text. */
interface EditorCallback {
    fun onEditorActionDeleteByEnter()
}
