/*
 * Tests UndoRedoHistory on a plain EditText whose changes reach it through its HistoryWatcher.
 * Each insert or replace is recorded as one step that undo and redo replay in order. Undo and redo
 * on an empty history leave the text alone, and an edit made after an undo drops the pending redo.
 */
package editor.tests

import android.app.Application
import android.widget.EditText
import org.junit.Assert.assertEquals
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import textundo.UndoRedoHistory

/** The editor's undo/redo history: every edit is one step back and forth; a new edit drops the redo steps. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class UndoRedoHistoryTest {
    @After fun stopKoinAfter() { org.koin.core.context.stopKoin() }


    /**
     * The watcher is added after the history is built, and each edit then goes through it; edits
     * made before addTextChangedListener would not be recorded.
     */
    private fun editor(): Pair<EditText, UndoRedoHistory> {
        val editText = EditText(RuntimeEnvironment.getApplication())
        val history = UndoRedoHistory(editText)
        editText.addTextChangedListener(UndoRedoHistory.HistoryWatcher(history))
        return editText to history
    }

    @Test
    fun undoAndRedoReplayEdits() {
        val (editText, history) = editor()
        editText.text.insert(0, "hello")
        editText.text.insert(5, " world")
        // A replace is one step: the first undo below brings back "hello world" in a single call.
        editText.text.replace(0, 5, "HELLO")
        assertEquals("HELLO world", editText.text.toString())

        history.undo()
        assertEquals("hello world", editText.text.toString())
        history.undo()
        assertEquals("hello", editText.text.toString())
        history.redo()
        assertEquals("hello world", editText.text.toString())
        history.redo()
        assertEquals("HELLO world", editText.text.toString())
    }

    @Test
    fun newEditDropsRedoAndEmptyHistoryIsNoOp() {
        val (editText, history) = editor()
        // Nothing has been recorded yet, so both calls leave the text empty.
        history.undo()
        history.redo()
        assertEquals("", editText.text.toString())
        editText.text.insert(0, "a")
        editText.text.insert(1, "b")
        history.undo()
        assertEquals("a", editText.text.toString())
        // Inserting "c" after undoing "b" drops the redo of "b", so the redo below changes nothing
        // and the text stays "ac".
        editText.text.insert(1, "c")
        history.redo()
        assertEquals("ac", editText.text.toString())
    }
}
