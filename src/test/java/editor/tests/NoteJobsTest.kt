/*
 * Drives the app's real screens under Robolectric with the full app start, so Koin supplies
 * NoteRepository and the database. Each test opens activities with note or topic ids as Long
 * extras and acts through views and menus. It then checks the outcome in the notes of user -1, the
 * clipboard, a picture folder, the media store or a cache file. Loading and saving run off the
 * main thread, so every check goes through waitFor, which drains the main looper and retries. A
 * menu item only acts once its note has loaded, so menus are retried the same way.
 */
package editor.tests

import android.app.Activity
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Environment
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import app.model2.Note
import app.notes.dao.NoteRepository
import com.yanzhenjie.album.app.album.AlbumActivity
import net.idik.timo.R
import net.idik.timo.ui.editor.EditorActivity
import net.idik.timo.ui.editor.action.ColorPickerActionView
import net.idik.timo.ui.editor.editor.Editor
import net.idik.timo.ui.editor.typemore.account.AccountEditorActivity
import net.idik.timo.ui.editor.typemore.gallery.GalleryDetailActivity
import net.idik.timo.ui.editor.typemore.link.LinkEditorActivity
import net.idik.timo.ui.home.HomeActivity
import net.idik.timo.ui.preview.PreviewActivity
import net.idik.timo.ui.preview.widget.GalleryView
import net.idik.timo.ui.share.outs.ShareoutActivity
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
import org.robolectric.fakes.RoboMenuItem
import java.io.File

/** J08-J12, J31 through the app's own screens: what is typed, picked or saved ends in the database, the clipboard or a file. */
@RunWith(RobolectricTestRunner::class)
class NoteJobsTest {
    /**
     * Each test gets a new Application, and stopping Koin lets the next one start its own context.
     */
    @After fun stopKoinAfter() { org.koin.core.context.stopKoin() }

    private val app get() = RuntimeEnvironment.getApplication()
    /**
     * This is a getter, so each use reads the current test's Koin context rather than one captured
     * when the class was built.
     */
    private val dao get() = GlobalContext.get().get<NoteRepository>()

    /**
     * Returns false on timeout instead of failing, so callers wrap it in assertTrue. The looper is
     * drained before each check, so work that is already queued is seen on the first try.
     */
    private fun waitFor(ms: Long = 20_000, check: () -> Boolean): Boolean {
        val end = System.currentTimeMillis() + ms
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            if (check()) return true
            Thread.sleep(20)
        }
        return false
    }

    /**
     * Reads user -1's notes by the key "%" on the io scheduler, because Room refuses the main
     * thread, and blocks for the list.
     */
    private fun notes(): List<Note> = dao.findNoteByKey(-1L, "%").subscribeOn(io.reactivex.schedulers.Schedulers.io()).blockingGet()
    /**
     * Returns the text of the first clip item, or null when nothing has been copied.
     */
    private fun clip() = (app.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager).primaryClip?.getItemAt(0)?.text?.toString()
    /**
     * Builds and sets up the activity with each pair as a Long extra. For example, "KEY_TOPIC_ID"
     * to 1L starts a new note in that topic, and "KEY_NOTE_ID" to an id reopens a saved note.
     */
    private inline fun <reified A : Activity> open(vararg extras: Pair<String, Long>) = Robolectric.buildActivity(A::class.java,
        Intent(app, A::class.java).apply { extras.forEach { putExtra(it.first, it.second) } }).setup().get()
    /** Menus answer false until the note has loaded. */
    private fun menu(activity: Activity, id: Int) = waitFor { activity.onOptionsItemSelected(RoboMenuItem(id)) }

    @Test
    fun j08_noteColouredAndLeftByBackReopensAndEmptyNoteIsNotSaved() {
        val editor = open<EditorActivity>("KEY_TOPIC_ID" to 1L)
        // The first copy that succeeds shows the note has loaded, so the text set below belongs to
        // it.
        assertTrue(menu(editor, R.id.action_copy))
        editor.findViewById<Editor>(R.id.editor).setText("# Hello\n\n- milk")
        (shadowOf(editor).optionsMenu.findItem(R.id.action_menu).actionView as ColorPickerActionView).onColorPickedListener!!(0xFFE53935.toInt())
        // Back saves the note before finishing. The saved row must carry the heading as its title,
        // type 4 and the colour given to the picker view's listener.
        editor.onBackPressed()
        assertTrue(waitFor { editor.isFinishing })
        val saved = notes().single { it.content == "# Hello\n\n- milk" }
        assertEquals(listOf("Hello", 4, 0xFFE53935.toInt()), listOf(saved.title, saved.type, saved.color))

        // Reopening by id must bring back the text, an update-time label and the picked colour.
        val reopened = open<EditorActivity>("KEY_NOTE_ID" to saved.id)
        assertTrue(menu(reopened, R.id.action_copy))
        assertEquals("# Hello\n\n- milk", reopened.findViewById<Editor>(R.id.editor).text.toString())
        assertTrue(reopened.findViewById<TextView>(R.id.updateAt).text.startsWith("更新于: "))
        assertEquals(0xFFE53935.toInt(), (shadowOf(reopened).optionsMenu.findItem(R.id.action_menu).actionView as ColorPickerActionView).selectedColor)
        // The copy asked for by menu() above reaches the clipboard asynchronously, so the test
        // waits for it.
        assertTrue(waitFor { clip() == "# Hello\n\n- milk" })

        // a new note left empty is not written
        val count = notes().size
        // The count was read first, so an unchanged size shows that the empty note wrote nothing.
        val empty = open<EditorActivity>("KEY_TOPIC_ID" to 1L)
        assertTrue(menu(empty, R.id.action_copy))
        empty.onBackPressed()
        assertTrue(waitFor { empty.isFinishing })
        assertEquals(count, notes().size)
    }

    @Test
    fun j09_accountNoteKeepsItsFieldsAndCopiesAccountAndPassword() {
        val editor = open<AccountEditorActivity>("KEY_TOPIC_ID" to 1L)
        // This menu item serves as the load check here. On the reopened note it copies the
        // account, which the clipboard wait below relies on.
        assertTrue(waitFor { editor.onOptionsItemSelected(RoboMenuItem(R.id.action_encrypt_account)) })
        editor.findViewById<EditText>(R.id.titleEditText).setText("Mail")
        editor.findViewById<EditText>(R.id.accountEditText).setText("me@example.org")
        editor.findViewById<EditText>(R.id.tokenEditText).setText("s3cret")
        editor.findViewById<EditText>(R.id.descriptionEditText).setText("work")
        editor.onBackPressed()
        assertTrue(waitFor { editor.isFinishing })
        // Type 1 is the account note, and single() fails if there are zero such rows or more than
        // one.
        val saved = notes().single { it.type == 1 }

        val reopened = open<AccountEditorActivity>("KEY_NOTE_ID" to saved.id)
        assertTrue(menu(reopened, R.id.action_encrypt_account))
        assertEquals(listOf("Mail", "me@example.org", "s3cret", "work"),
            listOf(R.id.titleEditText, R.id.accountEditText, R.id.tokenEditText, R.id.descriptionEditText).map { reopened.findViewById<EditText>(it).text.toString() })
        assertTrue(waitFor { clip() == "me@example.org" })
        // The password item replaces the account in the clipboard with the password.
        reopened.onOptionsItemSelected(RoboMenuItem(R.id.action_encrypt_pwd))
        assertTrue(waitFor { clip() == "s3cret" })
    }

    @Test
    fun j10_linkNoteShowsThePreviewOfAPageOn127001() {
        // A small page is served by the JDK's HttpServer on a free local port, so the preview is
        // fetched over real HTTP without any outside host.
        val page = "<html><head><title>Local page</title><meta name=\"description\" content=\"served here\"></head></html>".toByteArray()
        val server = com.sun.net.httpserver.HttpServer.create(java.net.InetSocketAddress("127.0.0.1", 0), 0).apply {
            // Every path gets the same 200 response with an exact content length.
            createContext("/") { ex -> ex.sendResponseHeaders(200, page.size.toLong()); ex.responseBody.use { it.write(page) } }
            start()
        }
        try {
            val url = "http://127.0.0.1:${server.address.port}/"
            val editor = open<LinkEditorActivity>("KEY_TOPIC_ID" to 1L)
            assertTrue(menu(editor, R.id.action_copy))
            editor.findViewById<EditText>(R.id.urlEditText).setText(url)
            editor.onBackPressed()
            assertTrue(waitFor { editor.isFinishing })
            // Type 2 is the link note. Its preview is fetched again on reopen, so the title only
            // appears after the page arrives.
            val saved = notes().single { it.type == 2 }
            val reopened = open<LinkEditorActivity>("KEY_NOTE_ID" to saved.id)
            assertTrue(waitFor { reopened.findViewById<TextView>(R.id.titleTextView).text.toString() == "Local page" })
            assertEquals("served here", reopened.findViewById<TextView>(R.id.sloganTextView).text.toString())
            assertEquals(url, reopened.findViewById<TextView>(R.id.fromTextView).text.toString())
        } finally {
            // stop(0) closes the server at once, whatever the test's result.
            server.stop(0)
        }
    }

    /** Two PNG files standing for pictures on the device. */
    private fun pictures() = (1..2).map { n ->
        File(app.cacheDir, "picked$n.png").apply {
            // Widths of 8 and 16 give two distinct images. Each call to pictures() rewrites the
            // same two files, which the length check near the end reuses.
            outputStream().use { Bitmap.createBitmap(8 * n, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        }
    }

    @Test
    fun j11_j12_twoPicturesPickedMakeAGalleryNoteWhosePreviewSavesToPictures() {
        // Home's image button starts the album picker, whose intent is then replayed into a real
        // AlbumActivity.
        val home = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        var picker: Intent? = null
        // The click is repeated on each try until Home actually starts an activity.
        assertTrue(waitFor { home.findViewById<View>(R.id.imageButton).performClick(); picker = shadowOf(home).nextStartedActivity; picker != null })
        val album = Robolectric.buildActivity(AlbumActivity::class.java, picker).setup().get()
        val chooser = shadowOf(album).nextStartedActivityForResult.intent
        val uris = pictures().map { Uri.fromFile(it) }
        // The album screen asks the system picker for a result, and the test answers with both
        // file URIs in one ClipData, as a multi-select would.
        val picked = Intent().apply { clipData = ClipData.newRawUri("", uris[0]).apply { addItem(ClipData.Item(uris[1])) } }
        shadowOf(album).receiveResult(chooser, Activity.RESULT_OK, picked)
        // Type 3 is the gallery note made from the picked pictures.
        assertTrue(waitFor { notes().any { it.type == 3 } })

        val gallery = open<GalleryDetailActivity>("KEY_NOTE_ID" to notes().single { it.type == 3 }.id)
        val grid = gallery.findViewById<GalleryView>(R.id.galleryView)
        // The previews arrive first and then the RecyclerView lays out both items. Clicking item 1
        // opens the preview pager on that same index.
        assertTrue(waitFor { grid.previews?.size == 2 })
        val list = grid.findViewById<RecyclerView>(R.id.recyclerView)
        assertTrue(waitFor { list.childCount == 2 })
        list.getChildAt(1).performClick()
        val preview = Robolectric.buildActivity(PreviewActivity::class.java, shadowOf(gallery).nextStartedActivity).setup().get()
        assertEquals(1, preview.findViewById<ViewPager>(R.id.viewPager).currentItem)

        // Saving writes the current picture into a Timo folder under the public Pictures
        // directory, and that folder's single file must match the second picture's length.
        preview.findViewById<View>(R.id.downloadButton).performClick()
        val folder = File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "Timo")
        assertTrue(waitFor { folder.listFiles()?.singleOrNull()?.length() == pictures()[1].length() })

        // Deleting finishes the screen and shows a toast, and the test waits for both together.
        gallery.onOptionsItemSelected(RoboMenuItem(R.id.action_delete))
        assertTrue(waitFor { gallery.isFinishing && org.robolectric.shadows.ShadowToast.getTextOfLatestToast() == "已删除" })
    }

    @Test
    fun j31_noteSharedOutIsDrawnSavedAndSharedAsAPng() {
        // Note 1 is the starter note of a fresh install, and the test waits until its text is
        // drawn.
        val share = open<ShareoutActivity>("key_note_id" to 1L)
        assertTrue(waitFor { share.findViewById<TextView>(R.id.textView).text.startsWith("# 欢迎使用") })
        share.onOptionsItemSelected(RoboMenuItem(R.id.action_save))
        // Robolectric's content resolver shadow records every insert, so the saved image is found
        // by its relative_path and then checked for its MIME type.
        val media = shadowOf(app.contentResolver)
        assertTrue(waitFor { media.insertStatements.any { it.contentValues.getAsString("relative_path") == "Pictures/Timo" } })
        val stored = media.insertStatements.last { it.contentValues.getAsString("relative_path") == "Pictures/Timo" }
        assertEquals("image/png", stored.contentValues.getAsString("mime_type"))

        // action_to_hd shares the image: the app starts a chooser that wraps the real send intent
        // in EXTRA_INTENT.
        share.onOptionsItemSelected(RoboMenuItem(R.id.action_to_hd))
        var chooser: Intent? = null
        assertTrue(waitFor { chooser = shadowOf(share).nextStartedActivity; chooser != null })
        val sent = chooser!!.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals("image/png", sent.type)
        // The shared file is the only one in the cache's temp/toshare folder. Its first four bytes
        // must be the PNG signature 0x89 P N G.
        val png = File(app.cacheDir, "temp/toshare").listFiles()!!.single()
        assertEquals(listOf(0x89, 'P'.code, 'N'.code, 'G'.code), png.readBytes().take(4).map { it.toInt() and 0xff })
    }
}
