/*
 * Four tests, each on one screen of the app, with Koin started by the application for each test.
 * The summary screen's two counts are compared with counts taken from the repository's notes. The
 * security hub and a floating note's click listener are judged by the intent they record. The
 * about and changelog screens are only built. Koin is stopped after each test because the next
 * test's application starts it again.
 */
package screens.tests

import android.os.Looper
import android.widget.TextView
import app.floating.NoteClickListener
import app.model2.Note
import io.reactivex.schedulers.Schedulers
import net.idik.timo.R
import net.idik.timo.ui.profile.summary.SummaryActivity
import net.idik.timo.ui.security.SecuritySettingsActivity
import net.idik.timo.ui.security.data.access.DataAccessPasswordSettingsActivity
import net.idik.timo.ui.security.mobile.ChangeMobileActivity
import net.idik.timo.ui.settings.aboutme.AboutMeActivity
import net.idik.timo.ui.settings.aboutme.changelog.ChangelogActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** What no per-job test covers: J19's counts, J23's hub routes, J27's about and changelog, J33's tap on a floating note. */
@RunWith(RobolectricTestRunner::class)
class SecondaryScreensTest {
    /**
     * A getter, so the application is looked up on each use rather than held in a field.
     */
    private val app get() = RuntimeEnvironment.getApplication()

    /** The application starts Koin for each test; the next test's application starts it again. */
    @After
    fun stopDi() = stopKoin()

    @Test
    fun j19_summaryCountsTheGuestsNotesByType() {
        // The notes of user id -1 with key pattern "%" are read on the io scheduler and blocked on
        // before the screen is built, so the expected counts come from the same database the
        // screen reads.
        val notes = GlobalContext.get().get<app.notes.dao.NoteRepository>().findNoteByKey(-1L, "%").subscribeOn(Schedulers.io()).blockingGet()
        val activity = Robolectric.buildActivity(SummaryActivity::class.java).setup().get()
        val shown = { id: Int -> activity.findViewById<TextView>(id).text.toString() }
        // Type 0 feeds the note count and type 1 the account count checked below. For example,
        // notes of types [0, 0, 1] give "2" and "1".
        val expected = notes.count { it.type == 0 }.toString()
        val end = System.currentTimeMillis() + 20_000
        // The loop polls for up to 20 s. idleFor moves the main looper's clock 200 ms per pass so
        // delayed posts run too, and the sleep gives background threads time to deliver.
        while (shown(R.id.noteCountInfoTextView) != expected && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200)); Thread.sleep(20)
        }
        // With no type-0 notes, the expected "0" could match without the screen having counted
        // anything, so a non-zero expectation is required first.
        assertTrue(expected != "0")
        assertEquals(expected, shown(R.id.noteCountInfoTextView))
        assertEquals(notes.count { it.type == 1 }.toString(), shown(R.id.accountCountInfoTextView))
    }

    @Test
    fun j23_securityHubOpensChangeMobileAndTheDataAccessPassword() {
        val hub = Robolectric.buildActivity(SecuritySettingsActivity::class.java).setup().get()
        // Runs work posted to the main looper during setup before any row is clicked.
        shadowOf(Looper.getMainLooper()).idle()
        hub.findViewById<android.view.View>(R.id.changeMobile).performClick()
        // nextStartedActivity removes the intent it returns, so the second check below sees the
        // second click's intent and not this one.
        assertEquals(ChangeMobileActivity::class.java.name, shadowOf(hub).nextStartedActivity.component!!.className)
        hub.findViewById<android.view.View>(R.id.dataAccessPassword).performClick()
        assertEquals(DataAccessPasswordSettingsActivity::class.java.name, shadowOf(hub).nextStartedActivity.component!!.className)
    }

    @Test
    fun j27_aboutAndChangelogOpen() {
        // Only checks that both screens build and that the about screen has a version view; no
        // text is checked.
        assertNotNull(Robolectric.buildActivity(AboutMeActivity::class.java).setup().get().findViewById(R.id.versionTextView))
        assertNotNull(Robolectric.buildActivity(ChangelogActivity::class.java).setup().get())
    }

    @Test
    fun j33_floatingNoteTapOpensTheEditor() {
        // The listener is called directly with a bare View on the application's context, so the
        // started activity is recorded on the application's shadow, not on an activity's.
        NoteClickListener(Note(topicId = 1L, userId = 1L, type = 0, content = "x")).onClick(android.view.View(app))
        val started = shadowOf(app).nextStartedActivity
        // Only the class name's suffix is checked, so any class ending in EditorActivity passes.
        assertTrue(started.component!!.className.endsWith("EditorActivity"))
    }
}
