package editor.tests

import android.app.Application
import android.os.Looper
import app.ui.callbacks.NoteEditViewModel
import editor.draft.DraftAutoSaver
import net.idik.timo.ui.editor.editor.Editor
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.util.concurrent.TimeUnit

/**
 * Draft autosave rules: nothing is saved before a draft (its DataMeta) is bound, and leaving an
 * unchanged note saves nothing. The view model is never reached in these cases, so a bare instance
 * (no repositories) stands in for it.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class DraftAutoSaverTest {
    @After fun stopKoinAfter() { org.koin.core.context.stopKoin() }


    private fun bareViewModel(): NoteEditViewModel {
        val field = sun.misc.Unsafe::class.java.getDeclaredField("theUnsafe").apply { isAccessible = true }
        val unsafe = field.get(null) as sun.misc.Unsafe
        return unsafe.allocateInstance(NoteEditViewModel::class.java) as NoteEditViewModel
    }

    @Test
    fun unchangedNoteFinishesWithoutSaving() {
        val editor = Editor(RuntimeEnvironment.getApplication(), null)
        editor.setText("note text")
        val saved = ArrayList<Long>()
        val saver = DraftAutoSaver(bareViewModel(), editor) { saved.add(it) }
        saver.scheduleSave()
        // Ten seconds later the text is still the saved one, so no draft is written.
        shadowOf(Looper.getMainLooper()).idleFor(11, TimeUnit.SECONDS)
        assertTrue(saved.isEmpty())
        // Leaving the note unchanged completes at once, without a save.
        saver.finish(org.robolectric.Robolectric.buildActivity(DummyActivity::class.java).get()).blockingAwait()
        assertTrue(saved.isEmpty())
    }

    @Test
    fun changedTextWithoutDraftIsNotSaved() {
        val editor = Editor(RuntimeEnvironment.getApplication(), null)
        val saved = ArrayList<Long>()
        val saver = DraftAutoSaver(bareViewModel(), editor) { saved.add(it) }
        saver.scheduleSave()
        editor.setText("typed before the draft was bound")
        shadowOf(Looper.getMainLooper()).idleFor(25, TimeUnit.SECONDS)
        assertEquals(0, saved.size)
    }

    class DummyActivity : app.base.BaseActivity()
}
