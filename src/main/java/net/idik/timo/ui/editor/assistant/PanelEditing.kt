package net.idik.timo.ui.editor.assistant

import android.text.Selection
import android.widget.EditText
import android.widget.TextView
import java.util.regex.Pattern

// Line-prefix edits and cursor moves shared by the input panel's actions.

private val headingPrefix = Pattern.compile("^#{1,6} ")
private val listPrefix = Pattern.compile("^ *([-*+]|\\d{1,4}[.、]) ")

/**
 * Starts the current line with [prefix], replacing a heading marker already there. The cursor
 * keeps its place in the line's text; [count] is the prefix length it moves by.
 */
internal fun insertHeading(panel: InputPanel, prefix: String, count: Int) =
    replaceLinePrefix(panel.editText, headingPrefix, prefix, count)

/**
 * Starts the current line with the list marker [prefix], replacing a list marker already there.
 */
internal fun insertListItem(panel: InputPanel, prefix: String, count: Int) =
    replaceLinePrefix(panel.editText, listPrefix, prefix, count)

fun replaceLinePrefix(editText: EditText, existing: Pattern, prefix: String, count: Int) {
    val text = editText.text
    val cursor = Math.max(editText.selectionEnd, 0)
    var lineStart = cursor
    while (lineStart > 0 && text[lineStart - 1] != '\n') lineStart--
    var lineEnd = cursor
    while (lineEnd < text.length && text[lineEnd] != '\n') lineEnd++
    val matcher = existing.matcher(text.subSequence(lineStart, lineEnd))
    val oldLength = if (matcher.find()) matcher.end() else 0
    text.replace(lineStart, lineStart + oldLength, prefix)
    val position = Math.max(lineStart + count, cursor - oldLength + count)
    editText.setSelection(Math.min(position, text.length))
}

/**
 * Turns selection mode on or off, as the selection-mode row does when tapped.
 */
internal fun toggleSelectionMode(panel: InputPanel) {
    panel.selectionModeView.performClick()
}

/**
 * Redraws the selection-mode row so it shows the current mode.
 */
internal fun refresh(panel: InputPanel) {
    panel.selectionModeView.refreshDrawableState()
}

/**
 * Characters at which a word ends.
 */
internal fun wordBoundaries(panel: InputPanel): String = panel.wordDelimiters

/**
 * Moves the cursor to [position] (clamped to the text). In selection mode the selection's anchor
 * stays and only its end moves.
 */
fun setCursorPosition(editText: EditText, position: Int, select: Boolean) {
    val target = Math.min(Math.max(position, 0), editText.length())
    if (select) {
        Selection.extendSelection(editText.text, target)
    } else {
        editText.setSelection(target)
    }
}

/**
 * Shows the cursor handle's action mode (paste, select...), through the TextView's Editor. A
 * failure is only printed.
 */
internal fun showInsertionActionMode(editText: EditText) {
    try {
        val editorField = TextView::class.java.getDeclaredField("mEditor")
        editorField.isAccessible = true
        val editor = editorField[editText]
        val method = Class.forName("android.widget.Editor").getDeclaredMethod("startInsertionActionMode")
        method.isAccessible = true
        method.invoke(editor)
    } catch (e: Exception) {
        e.printStackTrace()
    }
}
