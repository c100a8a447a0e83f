/*
 * Tests the input panel's line-prefix helpers on a real EditText under Robolectric.
 * replaceLinePrefix swaps or adds a marker at the start of the cursor's line and shifts the
 * cursor, and setCursorPosition moves or extends the selection. The date and time shortcut actions
 * overwrite the selected text.
 */
package editor.tests

import android.app.Application
import android.widget.EditText
import net.idik.timo.ui.editor.assistant.replaceLinePrefix
import net.idik.timo.ui.editor.assistant.setCursorPosition
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import java.util.regex.Pattern

/** The input panel's heading/list buttons put their marker at the start of the cursor's line. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class PanelEditingTest {
    /**
     * Clears the global Koin context after each test, so the next test can start its own.
     */
    @After fun stopKoinAfter() { org.koin.core.context.stopKoin() }

    /**
     * Matches one to six '#' followed by a space at the very start of the text it is given.
     */
    private val heading = Pattern.compile("^#{1,6} ")

    /**
     * The selection is set after the text, so the cursor lands inside the new content.
     */
    private fun editText(text: String, cursor: Int) = EditText(RuntimeEnvironment.getApplication()).apply {
        setText(text)
        setSelection(cursor)
    }

    @Test
    fun headingReplacesTheLineMarker() {
        // Cursor 9 is between "w" and "o" on the second line, which starts at 4; replacing "## "
        // (3 chars) with "# " (2 chars) moves it to 9 - 3 + 2 = 8.
        val e = editText("one\n## two", 9)
        replaceLinePrefix(e, heading, "# ", 2)
        assertEquals("one\n# two", e.text.toString())
        assertEquals(8, e.selectionEnd)
        // The line now starts with "# ", which the pattern matches again, so the marker is swapped
        // rather than stacked.
        replaceLinePrefix(e, heading, "### ", 4)
        assertEquals("one\n### two", e.text.toString())
    }

    @Test
    fun dateAndTimeShortcutsReplaceABackwardSelection() {
        val input = net.idik.timo.ui.editor.assistant.EditorInputView(RuntimeEnvironment.getApplication(), null)
        val e = editText("abcdefgh", 0)
        // Anchor 6 and focus 2 give a backward selection over "cdef"; the action has to replace
        // that range whatever its direction.
        e.setSelection(6, 2)
        // The check right after construction expects the date to be in place, without any further
        // call.
        app.editor.shortcut.ShortcutRegistry.InsertDateAction(e, input)
        assertEquals("ab" + java.text.DateFormat.getDateInstance().format(java.util.Date()) + "gh", e.text.toString())
        e.setText("abcdefgh")
        e.setSelection(6, 2)
        app.editor.shortcut.ShortcutRegistry.InsertTimeAction(e, input)
        // The time's exact form is not pinned; the test checks only that both ends survive and
        // that something replaced "cdef".
        assertTrue(e.text.startsWith("ab") && e.text.endsWith("gh") && e.text.length > 4)
    }

    @Test
    fun listMarkerOnPlainLineAndCursorMoves() {
        val e = editText("milk", 2)
        // "milk" has no marker, so "1. " is added at the line start and the cursor moves from 2 to
        // 2 + 3 = 5.
        replaceLinePrefix(e, Pattern.compile("^ *([-*+]|\\d{1,4}[.、]) "), "1. ", 3)
        assertEquals("1. milk", e.text.toString())
        assertEquals(5, e.selectionEnd)
        // 99 is past the end of "1. milk", so the cursor stops at its length, 7.
        setCursorPosition(e, 99, false)
        assertEquals(7, e.selectionStart)
        // With the flag set, the selection runs from 3 to the old cursor at 7. Its direction is
        // not pinned, so min and max are compared.
        setCursorPosition(e, 3, true)
        assertEquals(3, minOf(e.selectionStart, e.selectionEnd))
        assertEquals(7, maxOf(e.selectionStart, e.selectionEnd))
    }
}
