package app.rx2

import android.os.Looper
import android.widget.EditText
import app.cloud.CloudServerAddress
import app.data.AccountRepository
import app.data.TopicNoteRepository
import app.model2.Note
import app.model2.User
import app.files.mapping.NoteFileStore
import app.gallery.GalleryViewModel
import app.gallery2.NoteEditViewModel
import app.util6.GsonHelper
import com.yanzhenjie.album.AlbumFile
import java.io.File
import net.idik.timo.repository.db.entities.GalleryInfo
import org.robolectric.RuntimeEnvironment
import net.idik.timo.R
import net.idik.timo.ui.login.mobile.LoginActivity
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.FixMethodOrder
import org.junit.Test
import org.junit.runner.RunWith
import org.junit.runners.MethodSorters
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import server.CloudServer

/**
 * J22 across two installs of one user: each test method is a fresh app (Robolectric gives each its
 * own database and prefs). Install A logs in, writes a note, makes a gallery note from Home's import,
 * adds a picture in the gallery screen (J11) and syncs; install B logs in as the same mobile, syncs,
 * finds A's note and gets both pictures through the note file store (as Glide does).
 */
@RunWith(RobolectricTestRunner::class)
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
class TwoInstallsSyncTest {
    companion object {
        private const val MOBILE = "13800000022"
        private const val TEXT = "written on install A"
        private lateinit var server: CloudServer

        @BeforeClass @JvmStatic
        fun startServer() {
            server = CloudServer.start(0)
            System.setProperty(CloudServerAddress.PROPERTY, server.url())
        }

        @AfterClass @JvmStatic
        fun stopServer() {
            System.clearProperty(CloudServerAddress.PROPERTY)
            server.stop()
        }
    }

    @After fun stopKoinAfter() { org.koin.core.context.stopKoin() }

    private fun until(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 20000
        while (!done() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        assertTrue("timed out", done())
    }

    /** Logs in through LoginActivity with the SMS code from the server's log. */
    private fun login(): User {
        val activity = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        until { activity.findViewById<EditText>(R.id.mobileEditText) != null }
        activity.findViewById<EditText>(R.id.mobileEditText).setText(MOBILE)
        activity.findViewById<android.view.View>(R.id.okButton).performClick()
        until { server.lastCode(MOBILE) != null } // A's code was used up by its login
        until { activity.findViewById<EditText>(R.id.passcodeEditText) != null }
        activity.findViewById<EditText>(R.id.passcodeEditText).setText(server.lastCode(MOBILE))
        val accounts = GlobalContext.get().get<AccountRepository>()
        until { accounts.observeUser().blockingFirst().mobile == MOBILE }
        return accounts.observeUser().blockingFirst()
    }

    private fun sync() = await(GlobalContext.get().get<SyncService>().sync())

    private fun await(c: io.reactivex.Completable) = await(c.toSingleDefault(Unit))

    private fun <T : Any> await(s: io.reactivex.Single<T>): T {
        var value: T? = null
        var error: Throwable? = null
        s.subscribe({ value = it }, { error = it })
        until { value != null || error != null }
        error?.let { throw it }
        return value!!
    }

    /** Room refuses the main thread: the test's own reads and writes run on the io scheduler. */
    private fun <T : Any> io(block: () -> T): T =
        io.reactivex.Single.fromCallable(block).subscribeOn(io.reactivex.schedulers.Schedulers.io()).blockingGet()

    private fun notesOf(user: User) =
        io { GlobalContext.get().get<TopicNoteRepository>().searchNotesWithFlag(user.id, TEXT, false).blockingGet() }

    @Test
    fun a_installAWritesANoteAndPicturesAndSyncs() {
        val user = login()
        sync() // the sync the login started
        val notes = GlobalContext.get().get<TopicNoteRepository>()
        val topic = io { notes.getTopicById(user.id).blockingFirst().first() }
        io { notes.updateNotes(arrayOf(Note(topicId = topic.id, userId = user.id, type = 0, content = TEXT)), false).blockingAwait() }
        // J11: a gallery note from Home's image import, then a picture added in its gallery screen
        val home = GlobalContext.get().get<NoteEditViewModel>().apply { selectedNoteId.value = topic.id }
        await(home.importPhotos(arrayListOf(picture("from Home"))))
        val gallery = GlobalContext.get().get<GalleryViewModel>()
        gallery.galleryInfo.observeForever {}
        gallery.noteIdTrigger.value = galleryNote(user).id
        until { gallery.noteLiveData.value != null }
        await(gallery.importPhotos(arrayListOf(picture("added in the gallery screen"))))
        sync()
        assertEquals(1, notesOf(user).size)
    }

    private fun picture(text: String) = AlbumFile().apply {
        mimeType = "image/jpeg"
        bucketName = "test"
        path = File(RuntimeEnvironment.getApplication().cacheDir, "$text.jpg").apply { writeText(text) }.path
    }

    private fun galleryNote(user: User) =
        io { GlobalContext.get().get<TopicNoteRepository>().searchNotesWithFlag(user.id, "", false).blockingGet().single { it.type == 3 } }

    @Test
    fun b_installBLogsInAsTheSameUserAndSeesThem() {
        val user = login()
        assertEquals(0, notesOf(user).size) // a fresh database
        sync()
        assertEquals(1, notesOf(user).size)
        // both pictures come down from the server, as Glide asks the note file store for them
        val images = GsonHelper.fromJson(galleryNote(user).extension!!, GalleryInfo::class.java).images
        val store = GlobalContext.get().get<NoteFileStore>()
        assertEquals(listOf("from Home", "added in the gallery screen"), images.map { File(await(store.getFileByUri(it).subscribeOn(io.reactivex.schedulers.Schedulers.io()))).readText() })
    }
}
