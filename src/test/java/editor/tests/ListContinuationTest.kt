/*
 * Feeds one Enter to a plain EditText with ListContinuationWatcher attached and compares the whole
 * text afterwards. It covers numbered, lettered, bullet and task items, and the empty item that
 * ends a list.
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
import textwatch.ListContinuation

/** Markdown list shortcuts: Enter continues a list item, and Enter on an empty item ends the list. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ListContinuationTest {
    @After fun stopKoinAfter() { org.koin.core.context.stopKoin() }


    /**
     * The watcher is added after setText, so only the inserted newline triggers it. The newline
     * goes at the end, as if it were typed after the last line.
     */
    private fun typeEnter(start: String): String {
        val editText = EditText(RuntimeEnvironment.getApplication())
        editText.setText(start)
        editText.addTextChangedListener(ListContinuation.ListContinuationWatcher(null))
        editText.text.insert(editText.text.length, "\n")
        return editText.text.toString()
    }

    @Test
    fun numberedItemContinuesWithNextNumber() {
        assertEquals("1. milk\n2. ", typeEnter("1. milk"))
        // Indentation and the separator after the number are kept, and 9 becomes 10 even though
        // that adds a digit.
        assertEquals("a\n  9、eggs\n  10、", typeEnter("a\n  9、eggs"))
    }

    @Test
    fun letterBulletAndTaskItemsContinue() {
        assertEquals("b. x\nc. ", typeEnter("b. x"))
        assertEquals("- x\n- ", typeEnter("- x"))
        assertEquals("* x\n* ", typeEnter("* x"))
        // A checked task item continues as an unchecked one.
        assertEquals("- [x] done\n- [ ] ", typeEnter("- [x] done"))
    }

    @Test
    fun emptyItemEndsTheList() {
        assertEquals("- a\n", typeEnter("- a\n- "))
        // An empty item is removed together with its indentation, which leaves the earlier lines
        // and a newline.
        assertEquals("- a\n", typeEnter("- a\n  - [ ] "))
        assertEquals("1. a\n", typeEnter("1. a\n2. "))
        assertEquals("plain\n", typeEnter("plain"))
    }
}
