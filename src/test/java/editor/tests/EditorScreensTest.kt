package editor.tests

import android.content.Intent
import android.os.Looper
import android.widget.EditText
import android.widget.TextView
import androidx.viewpager.widget.ViewPager
import net.idik.timo.R
import net.idik.timo.ui.editor.EditorActivity
import net.idik.timo.ui.editor.editor.Editor
import net.idik.timo.ui.editor.typemore.account.AccountEditorActivity
import net.idik.timo.ui.editor.typemore.gallery.GalleryDetailActivity
import net.idik.timo.ui.editor.typemore.link.LinkEditorActivity
import net.idik.timo.ui.preview.PreviewActivity
import net.idik.timo.ui.preview.widget.GalleryView
import net.idik.timo.ui.share.outs.ShareoutActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import preview.PreviewableImage

/** One start per screen of the note editors (J08-J12, J31), in the app as the manifest declares it. */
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
    fun j09_accountEditorShowsItsFields() {
        val activity = Robolectric.buildActivity(AccountEditorActivity::class.java,
            Intent(app, AccountEditorActivity::class.java)).setup().get()
        idle()
        for (id in intArrayOf(R.id.titleEditText, R.id.accountEditText, R.id.tokenEditText, R.id.descriptionEditText)) {
            assertNotNull(activity.findViewById<EditText>(id))
        }
    }

    @Test
    fun j10_linkEditorShowsUrlAndPreview() {
        val activity = Robolectric.buildActivity(LinkEditorActivity::class.java,
            Intent(app, LinkEditorActivity::class.java)).setup().get()
        idle()
        assertNotNull(activity.findViewById<EditText>(R.id.urlEditText))
        assertNotNull(activity.findViewById<android.view.View>(R.id.linkView))
    }

    @Test
    fun j11_galleryShowsItsGrid() {
        val activity = Robolectric.buildActivity(GalleryDetailActivity::class.java,
            Intent(app, GalleryDetailActivity::class.java).putExtra("KEY_NOTE_ID", -1L)).setup().get()
        idle()
        val gallery = activity.findViewById<GalleryView>(R.id.galleryView)!!
        gallery.previews = listOf(PreviewableImage("file:///a.png"), PreviewableImage("file:///b.png"))
        assertEquals(2, gallery.previews!!.size)
    }

    @Test
    fun j12_previewPagesThroughImages() {
        val images = arrayListOf(PreviewableImage("file:///a.png"), PreviewableImage("file:///b.png"))
        val intent = Intent(app, PreviewActivity::class.java)
            .putExtra("KEY_CURRENT_INDEX", 1)
            .putParcelableArrayListExtra("KEY_IMAGES", images)
        val activity = Robolectric.buildActivity(PreviewActivity::class.java, intent).setup().get()
        idle()
        val pager = activity.findViewById<ViewPager>(R.id.viewPager)!!
        assertEquals(2, pager.adapter!!.count)
        assertEquals(1, pager.currentItem)
    }

    @Test
    fun j31_shareWithoutNoteCloses() {
        val activity = Robolectric.buildActivity(ShareoutActivity::class.java,
            Intent(app, ShareoutActivity::class.java)).setup().get()
        assertTrue(activity.isFinishing)
    }
}
