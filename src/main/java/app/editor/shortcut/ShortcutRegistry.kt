/*
 * Builds a fixed list of editor shortcuts once and splits it into groups by each shortcut's state,
 * exposing the first two groups. Each entry pairs an id and icon, or the day view, with a nested
 * action object. That object receives the EditText and EditorInputView when invoked, and either
 * edits the text or delegates to the input view.
 */
package app.editor.shortcut

import android.widget.EditText
import net.idik.timo.ui.editor.assistant.EditorInputView
import net.idik.timo.ui.editor.lite.inputbar.shortcut.Shortcut
import java.text.DateFormat
import java.util.Date

/**
 * As a Kotlin object, its init block runs on first access, so the groups are filled before any
 * caller can read them.
 */
object ShortcutRegistry {

    lateinit var firstGroup: ArrayList<Shortcut>
        private set
    lateinit var secondGroup: ArrayList<Shortcut>
        private set
    private lateinit var otherGroup: ArrayList<Shortcut>

    init {
        // The order of this array is the order each group ends up with, since the sorts below
        // leave it unchanged.
        val shortcuts = arrayOf<Shortcut>(
            IconShortcut(
                0,
                2131230920,
                ClearInputAction
            ).apply {
                // Only this first entry calls markActive before grouping, so it alone may end with
                // a state different from the rest.
                markActive()
            },
            IconShortcut(
                1,
                2131230892,
                HeadingPrefixAction
            ),
            IconShortcut(
                4,
                2131230953,
                BulletPrefixAction
            ),
            IconShortcut(
                5,
                2131230951,
                TodoPrefixAction
            ),
            DayShortcut(),
            IconShortcut(
                21,
                2131230965,
                InsertTimeAction
            ),
            IconShortcut(
                50,
                2131230952,
                UndoAction
            ),
            IconShortcut(
                51,
                2131230947,
                RedoAction
            ),
        )

        firstGroup = arrayListOf<Shortcut>()
        secondGroup = arrayListOf<Shortcut>()
        otherGroup = arrayListOf<Shortcut>()
        for (item in shortcuts) {
            // State 1 picks firstGroup and state 2 picks secondGroup. Any other value goes to
            // otherGroup, so every shortcut lands in exactly one list.
            when (item.state) {
                1 -> {
                    firstGroup.add(item)
                }
                2 -> {
                    secondGroup.add(item)
                }
                else -> {
                    otherGroup.add(item)
                }
            }
        }
        // A list with zero or one entries skips sorting.
        if (secondGroup.size > 1) {
            secondGroup.sortWith(ShortcutComparatorA())
        }
        if (firstGroup.size > 1) {
            firstGroup.sortWith(ShortcutComparatorB())
        }
        if (otherGroup.size > 1) {
            otherGroup.sortWith(ShortcutComparatorC())
        }
    }

    object ClearInputAction : (EditText, EditorInputView) -> Unit {

        override fun invoke(
            editText: EditText,
            inputView: EditorInputView
        ) {
            // Only the panel is toggled; the edit text is left as it is.
            inputView.togglePanel()
        }
    }

    object HeadingPrefixAction : (EditText, EditorInputView) -> Unit {

        override fun invoke(
            editText: EditText,
            inputView: EditorInputView
        ) {
            // The text goes through insertAtCursor. This action and the next two differ only in
            // the string they pass.
            app.editor.insertAtCursor(
                editText,
                "# "
            )
        }
    }

    object BulletPrefixAction : (EditText, EditorInputView) -> Unit {

        override fun invoke(
            editText: EditText,
            inputView: EditorInputView
        ) {
            app.editor.insertAtCursor(
                editText,
                "- "
            )
        }
    }

    object TodoPrefixAction : (EditText, EditorInputView) -> Unit {

        override fun invoke(
            editText: EditText,
            inputView: EditorInputView
        ) {
            app.editor.insertAtCursor(
                editText,
                "- [ ] "
            )
        }
    }

    object InsertDateAction : (EditText, EditorInputView) -> Unit {

        override fun invoke(
            editText: EditText,
            inputView: EditorInputView
        ) {
            // This uses the default date style in the default locale, so the inserted text varies
            // with device settings.
            val dateTime = DateFormat.getDateInstance().format(Date())
            val selStart = editText.getSelectionStart()
            val selEnd = editText.getSelectionEnd()
            // The selection ends may come in either order and are -1 when there is no selection,
            // so min/max orders them and coerceAtLeast(0) clamps them. With start 8 and end 3,
            // characters 3 to 8 are replaced by the date; with -1 and -1, the date is inserted at
            // 0. A null text changes nothing.
            editText.text?.replace(minOf(selStart, selEnd).coerceAtLeast(0), maxOf(selStart, selEnd).coerceAtLeast(0), dateTime)
        }
    }


    object InsertTimeAction : (EditText, EditorInputView) -> Unit {

        override fun invoke(
            editText: EditText,
            inputView: EditorInputView
        ) {
            // This works like InsertDateAction, but with the default time format.
            val time = DateFormat.getTimeInstance().format(Date())
            val selStart = editText.getSelectionStart()
            val selEnd = editText.getSelectionEnd()
            editText.text?.replace(minOf(selStart, selEnd).coerceAtLeast(0), maxOf(selStart, selEnd).coerceAtLeast(0), time)
        }
    }

    object UndoAction : (EditText, EditorInputView) -> Unit {
        override fun invoke(
            editText: EditText,
            inputView: EditorInputView
        ) {
            // Undo and redo both go through the input view's editorHistorian; the edit text
            // argument is not used.
            inputView.editorHistorian.undo()

        }
    }

    object RedoAction : (EditText, EditorInputView) -> Unit {
        override fun invoke(
            editText: EditText,
            inputView: EditorInputView
        ) {
            inputView.editorHistorian.redo()
        }
    }
}
