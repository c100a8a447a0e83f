/*
 * Drives TopicChangerActivity. The first test creates a topic and moves the welcome note into it
 * by tapping its row, then checks the toast, the note's stored topic and both topics' counts. The
 * second opens the changer with no note and checks that archived topics are listed only after
 * showArchivedButton. It then creates a topic through the selector fragment's menu dialog. texts
 * flattens view trees into leaf text views, and listed keeps only the rows' name views.
 */
package screens.tests

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import app.data.AccountRepository
import app.data.TopicNoteRepository
import app.model2.Topic
import io.reactivex.schedulers.Schedulers
import net.idik.timo.R
import net.idik.timo.ui.topic.changer.TopicChangerActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.util.Date

/** J15: a note moved through the topic changer (as the note's 移动到… starts it); the selector's topics. */
@RunWith(RobolectricTestRunner::class)
class TopicMoveTest {
    @After fun stopKoinAfter() { org.koin.core.context.stopKoin() }

    /**
     * Getters resolved through Koin on each use; userId reads observeUser's first emission each
     * time.
     */
    private val repo get() = GlobalContext.get().get<TopicNoteRepository>()
    private val userId get() = GlobalContext.get().get<AccountRepository>().observeUser().blockingFirst().id

    private fun waitFor(check: () -> Boolean) {
        val end = System.currentTimeMillis() + 20_000
        while (!check() && System.currentTimeMillis() < end) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(20) }
    }

    /**
     * ViewGroups are descended into and only leaves are kept, and then only if they are TextViews.
     * EditText counts as a TextView, which the dialog lookup below relies on.
     */
    private fun texts(v: View): List<TextView> =
        if (v is ViewGroup) (0 until v.childCount).flatMap { texts(v.getChildAt(it)) } else listOfNotNull(v as? TextView)

    /** The names the selector lists (its rows' nameTextView). */
    private fun listed(activity: Activity) = texts(activity.findViewById(R.id.recyclerView))
        .filter { it.id == R.id.nameTextView }.map { it.text.toString() }

    /**
     * The note to move is passed under "key_note_id".
     */
    private fun changer(noteId: Long) = Robolectric.buildActivity(TopicChangerActivity::class.java,
        Intent(RuntimeEnvironment.getApplication(), TopicChangerActivity::class.java).putExtra("key_note_id", noteId)).setup().get()

    /**
     * Counts run on the io scheduler and are blocked on, so each call reads the database as it is
     * at that moment.
     */
    private fun count(topicId: Long) = repo.countNotes(topicId).subscribeOn(Schedulers.io()).blockingGet()

    @Test
    fun movedNoteLeavesItsTopicForTheChosenOne() {
        repo.updateTopics(Topic(name = "读书", userId = userId)).blockingAwait()
        // single() fails unless exactly one of the user's notes matches "欢迎使用" with flag false.
        val note = repo.searchNotesWithFlag(userId, "欢迎使用", false).subscribeOn(Schedulers.io()).blockingGet().single()
        val from = note.topicId
        val to = repo.getTopicById(userId).blockingFirst().single { it.name == "读书" }.id
        // The target topic is new, so before the move the counts are, for example, 1 and 0.
        // Afterwards they must be 0 and 1.
        assertEquals(1, count(from) - count(to))

        val activity = changer(note.id)
        waitFor { "读书" in listed(activity) }
        // The name view's parent is the row, so the click goes to the row's listener.
        texts(activity.findViewById(R.id.recyclerView)).first { it.text == "读书" }.let { it.parent as View }.performClick()
        waitFor { activity.isFinishing }

        assertTrue(activity.isFinishing)
        // The toast text is the fixed prefix followed by the chosen topic's name.
        assertEquals("已更改主题:读书", ShadowToast.getTextOfLatestToast())
        assertEquals(to, repo.getNoteSnapshot(note.id).blockingFirst().topicId)
        assertEquals(0, count(from))
        assertEquals(1, count(to))
    }

    @Test
    fun selectorListsActiveTopicsThenArchivedOnesAndCreatesTopics() {
        // The first active topic's name; the archived topic saved next must not appear among the
        // active ones.
        val starter = repo.getTopicById(userId).blockingFirst().first().name
        repo.updateTopics(Topic(name = "旧主题", userId = userId).apply { state.archivedAt = Date() }).blockingAwait()
        // -1 names no note, so only the listing and topic creation are exercised.
        val activity = changer(-1L)
        waitFor { listed(activity).isNotEmpty() }
        // Exactly one name is expected: the archived topic stays hidden until asked for.
        assertEquals(listOf(starter), listed(activity))

        activity.findViewById<View>(R.id.showArchivedButton).performClick()
        waitFor { "旧主题" in listed(activity) }
        assertEquals(setOf(starter, "旧主题"), listed(activity).toSet())
        // The button hides itself once pressed.
        assertEquals(View.GONE, activity.findViewById<View>(R.id.showArchivedButton).visibility)

        // the menu's 新建主题: the name typed in its dialog becomes a topic listed here
        activity.supportFragmentManager.findFragmentById(R.id.topicSelectorFragment)!!
            .onOptionsItemSelected(org.robolectric.fakes.RoboMenuItem(R.id.menuSearch))
        // The cast fails if no dialog was shown. The dialog must hold exactly one EditText. If it
        // is an AlertDialog, its positive button is pressed; otherwise the view reading "确定" is.
        val dialog = ShadowDialog.getLatestDialog() as Dialog
        texts(dialog.window!!.decorView).filterIsInstance<EditText>().single().setText("读书")
        (dialog as? AlertDialog)?.getButton(AlertDialog.BUTTON_POSITIVE)?.performClick()
            ?: texts(dialog.window!!.decorView).first { it.text == "确定" }.performClick()
        // The new name shows up in the list without reopening the screen.
        waitFor { "读书" in listed(activity) }
        assertTrue("读书" in listed(activity))
    }
}
