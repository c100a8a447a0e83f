/*
 * Exercises share-in, clipboard paste and the background notification end to end. Intents go into
 * the real activities and services, the topic selector is tapped through its view tree, and
 * results are read back from the note repository held by Koin. Notes belong to the guest user, id
 * -1, so every lookup passes that id and matches text with LIKE patterns. Saving finishes on other
 * threads, so checks go through waitFor, which keeps idling the main looper. Permission answers
 * are replayed into the activity by answer.
 */
package share.tests

import android.Manifest
import android.app.Activity
import android.app.NotificationManager
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import app.data.TopicNoteRepository
import app.model2.Note
import app.model2.Topic
import app.notes.dao.NoteRepository
import app.util6.GsonHelper
import net.idik.timo.R
import net.idik.timo.repository.db.entities.GalleryInfo
import net.idik.timo.repository.db.entities.LinkInfo
import net.idik.timo.SplashActivity
import net.idik.timo.ui.home.HomeActivity
import net.idik.timo.ui.quicky.copy.CopyService
import net.idik.timo.ui.settings.SettingsActivity
import net.idik.timo.ui.share.copy.CopyActivity
import net.idik.timo.ui.share.ins.ShareinActivity
import notes.viewmodel2.NotePasteViewModel
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import remoteconfig.RemoteConfigHolder
import io.reactivex.schedulers.Schedulers
import java.io.File
import java.io.FileOutputStream

/** J29 share-in, J30 clipboard paste, J32 background notification: through the app's own screens and services. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ShareInPasteNotifyTest {
    /**
     * Stopping Koin after each test lets the next test's application start its own.
     */
    @After fun stopKoinAfter() { org.koin.core.context.stopKoin() }

    private val app get() = RuntimeEnvironment.getApplication()
    /**
     * The two permissions the share screen is expected to request, in this order. Tests that
     * should skip the prompt grant both up front.
     */
    private val storage = arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)

    /**
     * Unlike an assertion, this returns the last check, and callers wrap it in assertTrue. It
     * polls every 20 ms for up to 20 s while idling the main looper.
     */
    private fun waitFor(check: () -> Boolean): Boolean {
        val end = System.currentTimeMillis() + 20_000
        while (!check() && System.currentTimeMillis() < end) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(20) }
        return check()
    }

    /** The guest's notes whose content or title is LIKE [text]. */
    private fun notes(text: String): List<Note> = GlobalContext.get().get<NoteRepository>().findNoteByKey(-1L, text).subscribeOn(Schedulers.io()).blockingGet()
    /**
     * Matches notes whose stored text holds the file-store prefix, which is how gallery notes name
     * their stored images. The query runs on the io scheduler and the call blocks for its result.
     */
    private fun galleries(): List<Note> = GlobalContext.get().get<NoteRepository>().findNote(-1L, "%timo://file-store/%").subscribeOn(Schedulers.io()).blockingGet()

    /**
     * Saves a topic for the guest, then reads it back by name to get its generated id. first
     * throws NoSuchElementException if no topic has that name, and with duplicate names it takes
     * the first one listed.
     */
    private fun newTopic(name: String): Topic {
        val repository = GlobalContext.get().get<TopicNoteRepository>()
        repository.updateTopics(Topic(name = name, userId = -1L)).blockingAwait()
        return repository.getTopicDetail(-1L).blockingFirst().first { it.name == name }
    }

    /**
     * setup runs create, start, post-create, resume and visible, so the returned activity is on
     * screen.
     */
    private fun <T : Activity> open(cls: Class<T>, intent: Intent): T = Robolectric.buildActivity(cls, intent).setup().get()

    /** Taps the topic's row in the topic selector. */
    private fun pick(activity: Activity, name: String) {
        // Kept as a lambda so that each poll walks the current view tree. The row is the parent of
        // the first TextView whose text equals the name, and it exists only once the topic list
        // has loaded.
        val row = { activity.findViewById<View>(R.id.recyclerView).let { all(it) }.firstOrNull { (it as? TextView)?.text == name }?.parent as View? }
        assertTrue(waitFor { row() != null })
        row()!!.performClick()
    }

    /**
     * Walks in pre-order: the view itself, then each child's subtree in child order. A view that
     * is not a ViewGroup contributes only itself.
     */
    private fun all(v: View): List<View> = listOf(v) + ((v as? android.view.ViewGroup)?.let { g -> (0 until g.childCount).flatMap { all(g.getChildAt(it)) } } ?: emptyList())

    /**
     * Replaces the primary clip with plain text under an empty label.
     */
    private fun clip(text: String) = app.getSystemService(ClipboardManager::class.java).setPrimaryClip(ClipData.newPlainText("", text))

    /**
     * Writes an 8×8 ARGB PNG at quality 100 into the temp directory under name, replacing any
     * earlier file with that name, and returns its file URI.
     */
    private fun png(name: String): Uri = Uri.fromFile(File(System.getProperty("java.io.tmpdir"), name).also { f ->
        FileOutputStream(f).use { Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) } })

    /** The user's answer to the last permission request, handed back as the system hands it back. */
    private fun answer(activity: Activity, result: Int) {
        val request = shadowOf(activity).lastRequestedPermission
        // Only a granted answer (0, the value of PERMISSION_GRANTED) adds the permissions to the
        // app's granted set. A refusal (-1) leaves that set as it was.
        if (result == 0) shadowOf(app).grantPermissions(*request.requestedPermissions)
        // The extras hold one result per requested permission, all the same, under the keys the
        // framework uses for a permission result.
        val data = Intent().putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", request.requestedPermissions)
            .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", IntArray(request.requestedPermissions.size) { result })
        // The who string routes this through the activity's permission callback rather than
        // onActivityResult.
        shadowOf(activity).internalCallDispatchActivityResult("@android:requestPermissions:", request.requestCode, Activity.RESULT_OK, data)
    }

    /**
     * Opens the share screen and taps the topic, returning the screen once the selector has been
     * answered.
     */
    private fun share(intent: Intent, topic: String): ShareinActivity = open(ShareinActivity::class.java, intent).also { pick(it, topic) }

    @Test
    fun j29_sharedTextBecomesANoteInThePickedTopic() {
        val topic = newTopic("读书")
        val activity = share(Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, "a line from another app"), "读书")
        // the storage permission is asked first; granted, the text is saved and the screen closes
        val request = shadowOf(activity).lastRequestedPermission
        assertEquals(storage.toList(), request.requestedPermissions.toList())
        // 0 grants both permissions, and only then is the text saved.
        answer(activity, 0)
        assertTrue(waitFor { notes("a line from another app").isNotEmpty() })
        val note = notes("a line from another app").single()
        assertEquals(topic.id, note.topicId)
        // Type 0 is the plain-text note here. The tests below expect 2 for a link, 3 for a gallery
        // and 4 for a heading.
        assertEquals(0, note.type)
        assertEquals("a line from another app", note.content)
        // The screen closes only after the save, hence the second wait.
        assertTrue(waitFor { activity.isFinishing })
    }

    @Test
    fun j29_aSharedLinkBecomesALinkNoteWithItsText() {
        val topic = newTopic("链接")
        // Granted up front, so the screen asks for nothing and saves right after the pick.
        shadowOf(app).grantPermissions(*storage)
        share(Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, "read http://127.0.0.1:8766/page"), "链接")
        assertTrue(waitFor { notes("read http://127.0.0.1:8766/page").isNotEmpty() })
        val note = notes("read http://127.0.0.1:8766/page").single()
        // The note is found by the whole shared text, while its JSON extension holds only the URL
        // taken out of that text.
        assertEquals(listOf(topic.id, 2L), listOf(note.topicId, note.type.toLong()))
        assertEquals("http://127.0.0.1:8766/page", GsonHelper.fromJson(note.extension, LinkInfo::class.java).url)
    }

    @Test
    fun j29_imagesBecomeOneGalleryNote_anEmptyListOrShareFails() {
        val topic = newTopic("相册")
        shadowOf(app).grantPermissions(*storage)
        share(Intent(Intent.ACTION_SEND).setType("image/png").putExtra(Intent.EXTRA_STREAM, png("i11-one.png")), "相册")
        assertTrue(waitFor { galleries().any { it.topicId == topic.id && it.type == 3 } })
        // One shared image makes exactly one gallery note, of type 3, in the topic.
        assertEquals(1, galleries().count { it.topicId == topic.id })
        // two images at once become one gallery note holding both stored paths
        val two = arrayListOf(png("i11-a.png"), png("i11-b.png"))
        share(Intent(Intent.ACTION_SEND_MULTIPLE).setType("image/png").putParcelableArrayListExtra(Intent.EXTRA_STREAM, two), "相册")
        // The two-image share adds one note, not two, which brings the topic's gallery count to 2.
        assertTrue(waitFor { galleries().count { it.topicId == topic.id } == 2 })
        // The highest id is the note just made. Its GalleryInfo must list both images under the
        // file-store prefix.
        val gallery = GsonHelper.fromJson(galleries().maxByOrNull { it.id }!!.extension, GalleryInfo::class.java)
        assertEquals(2, gallery.images.count { it.startsWith("timo://file-store/") })
        // an empty list fails
        val none = share(Intent(Intent.ACTION_SEND_MULTIPLE).setType("image/png").putParcelableArrayListExtra(Intent.EXTRA_STREAM, arrayListOf<Uri>()), "相册")
        // The empty list still goes through the selector, and after the pick the screen closes
        // with the failure toast.
        assertTrue(waitFor { none.isFinishing })
        assertEquals("分享失败", ShadowToast.getTextOfLatestToast())
        // a text share without its text
        ShadowToast.reset()
        // ShadowToast.reset clears the earlier toast, so the toast checked next belongs to this
        // share.
        val empty = share(Intent(Intent.ACTION_SEND).setType("text/plain"), "相册")
        assertTrue(waitFor { empty.isFinishing })
        assertEquals("分享失败", ShadowToast.getTextOfLatestToast())
        // % matches every note, so the topic holds only the two gallery notes and neither failed
        // share saved anything.
        assertEquals(2, notes("%").count { it.topicId == topic.id })
    }

    @Test
    fun j29_refusedPermissionExplainsAndAsksAgain_neverAskAgainMayGoOn() {
        newTopic("读书")
        val activity = share(Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, "refused once"), "读书")
        val first = shadowOf(activity).lastRequestedPermission
        // With a rationale to show, the coming refusal is a plain one rather than a permanent one.
        for (p in storage) shadowOf(app.packageManager).setShouldShowRequestPermissionRationale(p, true)
        // -1 is PERMISSION_DENIED for both permissions.
        answer(activity, -1)
        // refused: a dialog explains, and its positive button asks again
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // A new request object shows that the positive button asked again, and nothing is saved
        // while the permission stays refused.
        assertNotSame(first, shadowOf(activity).lastRequestedPermission)
        assertTrue(notes("refused once").isEmpty())
        // refused for good: a dialog offers to go on without the permission, and the text is saved
        for (p in storage) shadowOf(app.packageManager).setShouldShowRequestPermissionRationale(p, false)
        // With no rationale to show after a refusal, the app treats the permission as refused for
        // good.
        answer(activity, -1)
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        // The positive button of this second dialog goes on without the permission, and the text
        // is saved.
        assertTrue(waitFor { notes("refused once").isNotEmpty() })
    }

    @Test
    fun j30_clipboardPastedIntoThePickedTopic() {
        val topic = newTopic("摘抄")
        clip("copied words")
        // no topic given (as the notification's paste does): the service opens the topic picker
        Robolectric.buildService(CopyService::class.java, Intent(app, CopyService::class.java)).create().startCommand(0, 1)
        // The service saves nothing itself. It starts CopyActivity, which Robolectric records, and
        // the test then builds that activity from the intent.
        val started = shadowOf(app).nextStartedActivity
        assertEquals(CopyActivity::class.java.name, started.component!!.className)
        val activity = open(CopyActivity::class.java, started)
        pick(activity, "摘抄")
        assertTrue(waitFor { notes("copied words").isNotEmpty() })
        assertEquals(topic.id, notes("copied words").single().topicId)
        assertEquals("copied words", notes("copied words").single().content)
        // The picker closes only after the note is saved.
        assertTrue(waitFor { activity.isFinishing })
    }

    @Test
    fun j30_emptyClipboardIsRefused_aGivenTopicTakesTheTextDirectly() {
        val topic = newTopic("摘抄")
        // A clipboard holding only spaces counts as empty, so the pick below must end in the
        // failure toast.
        clip("  ")
        val activity = open(CopyActivity::class.java, Intent(app, CopyActivity::class.java))
        pick(activity, "摘抄")
        assertTrue(waitFor { activity.isFinishing })
        assertEquals("分享失败", ShadowToast.getTextOfLatestToast())
        // with a topic already chosen, the text goes straight into it (a "# " heading makes a type-4 note)
        val paste = GlobalContext.get().get<NotePasteViewModel>()
        // Pastes without the selector. The value the call emits carries the topic's id.
        assertEquals(topic.id, paste.pasteText("# 标题", topic.id).blockingGet().id)
        assertEquals(4, notes("# 标题").single { it.topicId == topic.id }.type)
        // An empty string makes the call fail, blockingGet rethrows the error, and runCatching
        // catches it.
        assertTrue(runCatching { paste.pasteText("", topic.id).blockingGet() }.isFailure)
    }

    @Test
    fun j30_homePasteButtonPastesTheClipboard() {
        clip("offered on home")
        val home = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        val button = home.findViewById<View>(R.id.copyButton)
        // The paste button becomes visible only after setup returns, so it is polled.
        assertTrue(waitFor { button.visibility == View.VISIBLE })
        button.performClick()
        assertTrue(waitFor { notes("offered on home").isNotEmpty() })
    }

    /**
     * Every notification the app has posted and not cancelled, as the shadow NotificationManager
     * holds them.
     */
    private fun shown() = shadowOf(app.getSystemService(NotificationManager::class.java)).allNotifications

    @Test
    fun j32_inTheBackgroundTheNotificationPastesTheClipboard() {
        val topic = newTopic("收件箱")
        val screen = Robolectric.buildActivity(SettingsActivity::class.java).setup()
        // Pausing and stopping the only started screen puts the app in the background, which posts
        // the notification.
        screen.pause().stop()
        assertTrue(waitFor { shown().isNotEmpty() })
        // The actions keyed by title: exactly two, one opening the splash screen and one pasting.
        val actions = shown().single().actions.associateBy { it.title.toString() }
        assertEquals(setOf("打开应用", "粘贴"), actions.keys)
        // send fires the PendingIntent, and Robolectric records the activity it starts.
        actions.getValue("打开应用").actionIntent.send()
        assertEquals(SplashActivity::class.java.name, shadowOf(app).nextStartedActivity.component!!.className)
        clip("from the notification")
        // The paste action's service intent is recorded, not run. The test builds CopyService from
        // it, and the service then starts the topic picker.
        actions.getValue("粘贴").actionIntent.send()
        val service = shadowOf(app).nextStartedService
        Robolectric.buildService(CopyService::class.java, service).create().startCommand(0, 1)
        val picker = open(CopyActivity::class.java, shadowOf(app).nextStartedActivity)
        pick(picker, "收件箱")
        assertTrue(waitFor { notes("from the notification").any { it.topicId == topic.id } })
    }

    @Test
    fun j32_backInTheForegroundItGoes_settingOffShowsNone() {
        val screen = Robolectric.buildActivity(SettingsActivity::class.java).setup()
        screen.pause().stop()
        assertTrue(waitFor { shown().isNotEmpty() })
        // Coming back to the foreground cancels the notification.
        screen.start().resume()
        assertTrue(waitFor { shown().isEmpty() })
        // With the feature flag off, going to the background again posts nothing. The looper is
        // idled once so that any posting would already have run.
        RemoteConfigHolder.featureFlag.set(false)
        screen.pause().stop()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(shown().isEmpty())
    }
}
