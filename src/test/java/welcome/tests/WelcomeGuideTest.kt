/*
 * Drives the intro and the topic guide under Robolectric. The intro is clicked through two NEXT
 * pages and DONE, and must then be finishing. The guide is opened and the row with the wanted name
 * is picked and confirmed. The topic names read before and after must then differ by that name
 * alone. Koin's global context is stopped after each test.
 */
package welcome.tests

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.data.AccountRepository
import app.data.TopicNoteRepository
import net.idik.timo.R
import net.idik.timo.ui.welcome.IntroActivity
import net.idik.timo.ui.welcome.WelcomeTopicGuideActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** J16: the intro pages through its slides to DONE; the topic guide creates the recommended topics picked. */
@RunWith(RobolectricTestRunner::class)
class WelcomeGuideTest {
    @After fun stopKoinAfter() { org.koin.core.context.stopKoin() }

    /**
     * Polls for up to 20 s, idling the main looper between 20 ms sleeps so posted work runs. It
     * returns quietly on timeout, so callers assert afterwards.
     */
    private fun waitFor(check: () -> Boolean) {
        val end = System.currentTimeMillis() + 20_000
        while (!check() && System.currentTimeMillis() < end) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(20) }
    }

    /**
     * Lists the view and all its descendants, depth-first, each parent before its children.
     */
    private fun all(v: View): List<View> =
        listOf(v) + if (v is ViewGroup) (0 until v.childCount).flatMap { all(v.getChildAt(it)) } else emptyList()

    /**
     * first() throws NoSuchElementException when no view's text or content description matches.
     */
    private fun text(root: View, text: String) = all(root).first { (it as? TextView)?.text?.toString() == text || it.contentDescription == text }

    @Test
    fun introPagesThroughAndTheGuideCreatesThePickedTopics() {
        val intro = Robolectric.buildActivity(IntroActivity::class.java).setup().get()
        repeat(2) { text(intro.window.decorView, "NEXT").performClick(); shadowOf(Looper.getMainLooper()).idle() }
        text(intro.window.decorView, "DONE").performClick()
        assertTrue(intro.isFinishing)

        val repo = GlobalContext.get().get<TopicNoteRepository>()
        val userId = GlobalContext.get().get<AccountRepository>().observeUser().blockingFirst().id
        // Each call blocks for the first emission of the user's topics and maps it to names.
        val names = { repo.getTopicById(userId).blockingFirst().map { it.name } }
        val before = names()
        val guide = Robolectric.buildActivity(WelcomeTopicGuideActivity::class.java).setup().get()
        // Waits until the name's view exists, since text() below would throw without it.
        waitFor { all(guide.window.decorView).any { (it as? TextView)?.text == "好文摘录" } }
        // Walks up from the text view itself to the nearest ancestor whose id is R.id.item, and
        // clicks it.
        generateSequence(text(guide.window.decorView, "好文摘录")) { it.parent as? View }.first { it.id == R.id.item }.performClick()
        guide.findViewById<View>(R.id.okButton).performClick()
        waitFor { guide.isFinishing }
        assertTrue(guide.isFinishing)
        // Removing the earlier names leaves only what the guide created.
        assertEquals(listOf("好文摘录"), names() - before.toSet())
    }
}
