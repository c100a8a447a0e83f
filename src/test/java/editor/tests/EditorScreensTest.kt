package editor.tests

import android.content.Intent
import android.os.Looper
import android.widget.TextView
import net.idik.timo.R
import net.idik.timo.ui.editor.EditorActivity
import net.idik.timo.ui.editor.editor.Editor
import net.idik.timo.ui.share.outs.ShareoutActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The markdown editor screen (J08) and the share-out screen started without a note (J31). */
@RunWith(RobolectricTestRunner::class)
class EditorScreensTest {
    private val app get() = RuntimeEnvironment.getApplication()

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /** Each test gets a new Application; Koin's global context would otherwise outlive the first one. */
    @After
    fun stopKoin() = org.koin.core.context.stopKoin()

    // The screens open without a note or topic id: the note load then fails at once and the screen
    // stays as laid out (a topic id would create a note for the signed-in user).

    @Test
    fun j08_markdownEditorCountsWhatIsTyped() {
        val activity = Robolectric.buildActivity(EditorActivity::class.java, Intent(app, EditorActivity::class.java)).setup().get()
        idle()
        val editor = activity.findViewById<Editor>(R.id.editor)!!
        editor.setText("# Hello\n\n- a b")
        idle()
        assertEquals("9字", activity.findViewById<TextView>(R.id.wordsCount)!!.text.toString())
        assertEquals("文章", activity.findViewById<TextView>(R.id.typeTextView)!!.text.toString())
    }

    @Test
    fun j08_inputPanelHeadingUndoAndRedo() {
        val activity = Robolectric.buildActivity(EditorActivity::class.java, Intent(app, EditorActivity::class.java)).setup().get()
        idle()
        val editor = activity.findViewById<Editor>(R.id.editor)!!
        editor.setText("title")
        editor.setSelection(2)
        val grid = activity.findViewById<androidx.gridlayout.widget.GridLayout>(R.id.gridLayout)!!
        // Rows in the panel's order: H1, H2, H3, undo, redo, ...
        grid.getChildAt(0).performClick()
        idle()
        assertEquals("# title", editor.text.toString())
        grid.getChildAt(3).performClick()
        idle()
        assertEquals("title", editor.text.toString())
        grid.getChildAt(4).performClick()
        idle()
        assertEquals("# title", editor.text.toString())
    }

    @Test
    fun j31_shareWithoutNoteCloses() {
        val activity = Robolectric.buildActivity(ShareoutActivity::class.java,
            Intent(app, ShareoutActivity::class.java)).setup().get()
        assertTrue(activity.isFinishing)
    }
}
