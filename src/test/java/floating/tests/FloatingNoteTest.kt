/*
 * Checks that the label button of the welcome note on Home opens an app-wide EasyFloat window
 * tagged "1", only for a logged-in subscriber. The success test changes the note's type and colour
 * first, opens Home, logs in with TestUsers and clicks the button. It then reads the floating
 * window's title and colour and the visible note ids stored in NowRepository. The refusal test
 * clicks as a guest and then as a free user, and each time finds the message in the latest dialog
 * or on Home, with no window created.
 */
package floating.tests

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.data.NowRepository
import com.lzf.easyfloat.EasyFloat
import io.reactivex.schedulers.Schedulers
import net.idik.timo.R
import net.idik.timo.ui.home.HomeActivity
import org.junit.After
import org.junit.AfterClass
import org.junit.BeforeClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import subscription.tests.TestUsers
import subscription.tests.TestUsers.until

/** J33: a note's label button on Home floats the note over other apps, for a logged-in subscriber only. */
@RunWith(RobolectricTestRunner::class)
class FloatingNoteTest {
    /**
     * The whole class runs between TestUsers.offline() and TestUsers.online().
     */
    companion object {
        @BeforeClass @JvmStatic fun offline() = TestUsers.offline()
        @AfterClass @JvmStatic fun online() = TestUsers.online()
    }

    /** EasyFloat's windows are app-wide (an object): the next test starts without this one's. */
    @After fun stopKoinAfter() { EasyFloat.dismissAppFloat("1"); org.koin.core.context.stopKoin() }

    /**
     * The view and all its descendants, depth first, with the root before its children.
     */
    private fun all(v: View): List<View> = listOf(v) + ((v as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { all(g.getChildAt(it)) } } ?: emptyList())

    /** The label button of the welcome note (id 1) on Home, once shown. */
    private fun noteLabel(home: HomeActivity): View {
        var button: View? = null
        // A matching button must also be shown, so the label is found only once Home's list shows
        // the note.
        until { button = all(home.window.decorView).firstOrNull { it.id == R.id.colorButton && it.isShown }; button != null }
        return button!!
    }

    /**
     * The texts of every TextView in the latest dialog, if there is one, and in Home's window.
     */
    private fun texts(home: HomeActivity) = (listOfNotNull(ShadowDialog.getLatestDialog()?.window?.decorView) + home.window.decorView)
        .flatMap { all(it) }.mapNotNull { (it as? TextView)?.text?.toString() }

    @Test
    fun j33_subscriberFloatsANote() {
        // the welcome note as an article (its window shows title and summary as plain text)
        val notes = GlobalContext.get().get<app.notes.dao.NoteRepository>()
        // Changes note 1 and waits for the write before Home opens, so Home shows it with this
        // type and colour.
        notes.updateNotes(notes.observeNotes(1L).blockingFirst().copy(type = 4, color = android.graphics.Color.WHITE)).blockingAwait()
        val home = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        // Waits for the note's row before logging in, so the click below hits a row that is
        // already shown.
        noteLabel(home)
        val user = TestUsers.logIn(51L, subscribed = true)
        noteLabel(home).performClick()
        // The window is added asynchronously, so the test waits for the view under tag "1" before
        // reading it.
        until { EasyFloat.getAppFloatView("1") != null }
        assertEquals("欢迎使用", EasyFloat.getAppFloatView("1")!!.findViewById<TextView>(R.id.title).text.toString())
        // dark text on the white card
        assertEquals(android.graphics.Color.BLACK, EasyFloat.getAppFloatView("1")!!.findViewById<TextView>(R.id.title).currentTextColor)
        // The stored ids of floating notes are read on the io scheduler and must be exactly the
        // welcome note.
        val floating = GlobalContext.get().get<NowRepository>().observeVisibleNoteIds(user.id).subscribeOn(Schedulers.io()).blockingGet()
        assertEquals(listOf(1L), floating)
    }

    @Test
    fun floatingIsRefusedToAGuestAndToAFreeUser() {
        val home = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        noteLabel(home).performClick()
        until { "当前尚未登录账号，请登录后再进行操作。" in texts(home) }
        assertNull(EasyFloat.getAppFloatView("1"))
        // The second user is logged in but not subscribed, so the click must be refused with a
        // different message.
        TestUsers.logIn(52L, subscribed = false)
        noteLabel(home).performClick()
        until { "该功能为高级版功能，请先升级为高级版再进行使用。" in texts(home) }
        assertNull(EasyFloat.getAppFloatView("1"))
    }
}
