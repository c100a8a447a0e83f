package app.editor

import android.widget.EditText

/**
 * Replaces the selection (or inserts at the cursor) with [text] and leaves the cursor after it.
 */
fun insertAtCursor(editText: EditText, text: CharSequence) {
    val editable = editText.text
    val start = maxOf(0, minOf(editText.selectionStart, editText.selectionEnd))
    val end = maxOf(0, maxOf(editText.selectionStart, editText.selectionEnd))
    editable.replace(start, end, text)
    editText.setSelection(minOf(editable.length, start + text.length))
}
