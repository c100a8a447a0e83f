/*
 * Walks TrashActivity's view model through three removals of the same note from the trash. Each
 * time, the note is put into the trash by stamping deletedAt on a copy and saving it through the
 * note repository. The trash list's size is then awaited. The note leaves the list through
 * removeNote, through updateNoteDate, and finally through the menu's confirm dialog. The list size
 * is read from the view model's notes, so every wait depends on its updates arriving on the main
 * looper.
 */
package screens.tests

import android.os.Looper
import androidx.appcompat.app.AlertDialog
import app.model2.Note
import net.idik.timo.ui.trash.TrashActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.fakes.RoboMenuItem
import org.robolectric.shadows.ShadowDialog
import java.util.Date

/** J17: the trash lists a deleted note, restores it, destroys it, and empties itself after its confirm. */
@RunWith(RobolectricTestRunner::class)
class TrashRestoreDestroyTest {
    @After fun stopKoinAfter() { org.koin.core.context.stopKoin() }

    private fun waitFor(check: () -> Boolean) {
        val end = System.currentTimeMillis() + 20_000
        while (!check() && System.currentTimeMillis() < end) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(20) }
    }

    @Test
    fun restoreDestroyEmpty() {
        val dao = org.koin.core.context.GlobalContext.get().get<app.notes.dao.NoteRepository>()
        val trash = Robolectric.buildActivity(TrashActivity::class.java).setup().get()
        // null until the view model has emitted, so comparisons with 0 or 1 keep waiting.
        val trashed = { trash.viewModel.notes.value?.size }
        // Saves a copy with deletedAt set to now; the row stays in the database.
        fun delete(note: Note) = dao.updateNotes(note.copy(state = note.state.copy(deletedAt = Date()))).blockingAwait()
        // The trash must start empty before anything is deleted.
        waitFor { trashed() == 0 }
        // The first emission of observeNotes(1L) is the note put into the trash each time.
        delete(dao.observeNotes(1L).blockingFirst())
        waitFor { trashed() == 1 }
        assertEquals(1, trashed())
        // removeNote on the listed note must take it out of the trash list.
        trash.viewModel.removeNote(trash.viewModel.notes.value!![0]).blockingAwait()
        waitFor { trashed() == 0 }
        assertEquals(0, trashed())
        delete(dao.observeNotes(1L).blockingFirst())
        waitFor { trashed() == 1 }
        // updateNoteDate is the second way out of the trash list.
        trash.viewModel.updateNoteDate(trash.viewModel.notes.value!![0]).blockingAwait()
        waitFor { trashed() == 0 }
        assertEquals(0, trashed())
        // the note back in the trash, then the trash is emptied through the menu's confirm dialog
        val other = dao.observeNotes(1L).blockingFirst()
        // destroyedAt is also cleared on the copy, so the note re-enters the trash whatever the
        // earlier steps stored there.
        delete(other.copy(state = other.state.copy(destroyedAt = null)))
        waitFor { trashed() == 1 }
        // Dispatches menuTrash, then presses the positive button of the latest dialog. The cast
        // fails if that dialog is not an AlertDialog.
        trash.onOptionsItemSelected(RoboMenuItem(net.idik.timo.R.id.menuTrash))
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        // The confirm must leave the trash list empty.
        waitFor { trashed() == 0 }
        assertEquals(0, trashed())
    }
}
