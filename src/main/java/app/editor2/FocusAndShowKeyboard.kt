/*
 * Focuses a given EditText and asks the input method to show the soft keyboard. It then optionally
 * moves the caret to the end or selects all text.
 */
package app.editor2

import android.content.Context
import android.text.Selection
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import util.functional.Callback

class FocusAndShowKeyboard(
    val editText: EditText,
    val moveCursorToEnd: Boolean,
    val selectAllText: Boolean
) :Callback<EditText> {

    override fun accept(t: EditText?) {
        val et = editText
        et.requestFocus()
        val imm: InputMethodManager = et.context.getSystemService(
            Context.INPUT_METHOD_SERVICE
        ) as InputMethodManager
        imm.showSoftInput(et, InputMethodManager.SHOW_IMPLICIT)
        if (moveCursorToEnd) {
            et.setSelection(et.getText().length)
        }
        // When both flags are set, select-all runs last and replaces the caret placed at the end.
        if (!selectAllText) return
        Selection.selectAll(et.text)
    }

}
