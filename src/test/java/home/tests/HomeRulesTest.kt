/*
 * Drives the real Home and topic screens under Robolectric to check the rules behind Home's jobs.
 * A test opens activities through open, which keeps their controllers for teardown, then writes
 * notes and topics through the Koin-provided repositories. It polls with waitFor until the UI or
 * the store reflects a change. Views are found by walking the whole view tree, and rows are
 * reached by long-press sheets, menus and popups. Results are checked by reading notes back by
 * exact content, and by the clipboard, started activities and dialogs.
 */
package home.tests

import android.app.Activity
import android.content.ClipboardManager
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.RecyclerView
import app.data.AccountRepository
import app.data.TopicNoteRepository
import app.model2.Note
import app.model2.Topic
import app.prefs2.AppPrefs
import io.reactivex.schedulers.Schedulers
import net.idik.timo.R
import net.idik.timo.ui.home.HomeActivity
import net.idik.timo.ui.preview.PreviewActivity
import net.idik.timo.ui.topic.home.TopicsHomeActivity
import net.idik.timo.ui.widget.checkbox.SmoothCheckBox
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import ui.adapter.DownloadAdapter

/** The rules Home's jobs rest on: task check boxes, the note sheet's actions, images, topic order, search, rating. */
@RunWith(RobolectricTestRunner::class)
class HomeRulesTest {
    /** The activities a test started: destroyed after it, so that no frame of theirs runs in the next test's start (after Koin stops). */
    private val started = mutableListOf<org.robolectric.android.controller.ActivityController<*>>()
    /**
     * Every activity a test opens goes through here, so teardown can destroy it.
     */
    private fun <T : Activity> open(c: Class<T>) = Robolectric.buildActivity(c).setup().also { started += it }

    /**
     * Activities are torn down before Koin stops; runCatching lets one controller that fails, such
     * as one a test already destroyed, leave the rest to be torn down.
     */
    @After fun stopKoinAfter() { started.forEach { runCatching { it.pause().stop().destroy() } }; org.koin.core.context.stopKoin() }

    /** The night mode is static: one left by another test would recreate Home when the app applies its own. */
    @org.junit.Before fun dayMode() { androidx.appcompat.app.AppCompatDelegate.setDefaultNightMode(androidx.appcompat.app.AppCompatDelegate.MODE_NIGHT_UNSPECIFIED) }

    /**
     * Resolved anew on each use, from whichever Koin context is current.
     */
    private val repo get() = GlobalContext.get().get<TopicNoteRepository>()
    /**
     * The id of the first user the account repository emits, read by blocking.
     */
    private val userId get() = GlobalContext.get().get<AccountRepository>().observeUser().blockingFirst().id

    /**
     * Each round idles the main looper for 20 ms, checks done, then sleeps 20 ms. It returns true
     * at the first success, or false once ms (20 s by default) has passed.
     */
    private fun waitFor(ms: Long = 20000, done: () -> Boolean): Boolean {
        val end = System.currentTimeMillis() + ms
        while (System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper(20, java.util.concurrent.TimeUnit.MILLISECONDS) // frames too: rows take their text on measure
            if (done()) return true
            Thread.sleep(20)
        }
        return false
    }

    private fun all(v: View): List<View> =
        listOf(v) + if (v is ViewGroup) (0 until v.childCount).flatMap { all(v.getChildAt(it)) } else emptyList()

    /** A frame: spans that show views (check boxes, images) add them on draw. */
    private fun draw(activity: Activity) =
        activity.window.decorView.let { it.draw(Canvas(Bitmap.createBitmap(it.width.coerceAtLeast(1), it.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888))) }

    /**
     * Only an exact, visible text match counts; "apple pie" is not found by "apple".
     */
    private fun shown(root: View, text: String) = all(root).firstOrNull { (it as? TextView)?.text?.toString() == text && it.isShown }

    private fun note(text: String): Note? =
        repo.searchNotesWithFlag(userId, text, false).blockingGet().firstOrNull { it.content == text }

    /** A home with these notes (the first is the oldest), each shown in its row. */
    private lateinit var homeController: org.robolectric.android.controller.ActivityController<HomeActivity>
    /** Home as it is now (the app may recreate it when it applies its night mode). */
    private val home: Activity get() = homeController.get()

    private fun homeWith(vararg texts: String) {
        homeController = open(HomeActivity::class.java)
        // Home's first topic may arrive later, so the test waits until the user has one.
        assertTrue(waitFor { repo.getTopicById(userId).subscribeOn(Schedulers.io()).blockingFirst().isNotEmpty() })
        val topic = repo.getTopicById(userId).subscribeOn(Schedulers.io()).blockingFirst().first()
        // the list watches the notes once its first page (the starter note) is shown: a note written before may go unseen
        assertTrue(waitFor { all(home.window.decorView).any { (it as? TextView)?.text?.contains("欢迎使用") == true && it.isShown } })
        // The notes are written one at a time, each awaited, in argument order, so the first is
        // the oldest.
        texts.forEach { repo.updateNotes(arrayOf(Note(topicId = topic.id, userId = userId, type = 0, content = it)), false).blockingAwait() }
        assertTrue(waitFor { texts.all { t -> shown(home.window.decorView, t) != null } })
    }

    /** Long-presses the row of [text] and picks [item] from the sheet it opens. */
    private fun sheet(home: Activity, text: String, item: String) {
        // Walks from the text view up through its parents until one handles the long click.
        assertTrue(generateSequence(shown(home.window.decorView, text)) { it.parent as? View }.any { it.performLongClick() })
        ShadowLooper.idleMainLooper()
        // The sheet is the latest dialog; the item is looked up there by its exact text.
        val row = shown(ShadowDialog.getLatestDialog().window!!.decorView, item)
        assertNotNull("sheet item $item", row)
        // Clicks the nearest clickable view from the item upwards, which may be the item itself.
        generateSequence(row) { it.parent as? View }.first { it.isClickable }.performClick()
        ShadowLooper.idleMainLooper()
    }

    @Test
    fun j05_aTapOnATaskCheckBoxInARowTogglesTheTaskInTheStoredNote() {
        homeWith("- [ ] buy milk")
        var box: SmoothCheckBox? = null
        // Draws before each look, because the check box is added only when its span draws.
        assertTrue(waitFor { draw(home); box = all(home.window.decorView).filterIsInstance<SmoothCheckBox>().firstOrNull(); box != null })
        box!!.performClick()
        assertTrue(waitFor { note("- [x] buy milk") != null })
        // The unchecked content must be gone: the toggle rewrote the stored note, not a copy.
        assertNull(note("- [ ] buy milk"))
    }

    @Test
    fun j05_sheetActionsPinUnpinCopyDoneAndDeleteChangeTheNote() {
        homeWith("apple pie", "banana")
        // the older note sits below the newest: pin puts it first, unpin takes the pin away
        sheet(home, "apple pie", "置顶")
        assertTrue(waitFor { note("apple pie")!!.state.pinnedAt != null })
        // Pinning must not delete or destroy the note.
        assertNull(note("apple pie")!!.state.deletedAt ?: note("apple pie")!!.state.destroyedAt)
        sheet(home, "apple pie", "取消置顶")
        assertTrue(waitFor { note("apple pie")!!.state.pinnedAt == null })
        sheet(home, "apple pie", "复制")
        val clipboard = RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        assertTrue(waitFor { clipboard.primaryClip?.getItemAt(0)?.text?.toString() == "apple pie" })
        sheet(home, "apple pie", "标记结束")
        // A finished note must be stored as archived and also leave Home's list.
        assertTrue(waitFor { note("apple pie")!!.state.archivedAt != null && shown(home.window.decorView, "apple pie") == null })
        sheet(home, "banana", "删除")
        assertTrue(waitFor { note("banana") == null && shown(home.window.decorView, "banana") == null })
        // 标记进行中 (offered for a finished note) clears its end mark
        val vm = GlobalContext.get().get<app.ui.callbacks.NoteStateViewModel>()
        vm.restoreNote(note("apple pie")!!).subscribeOn(Schedulers.io()).blockingAwait()
        assertNull(note("apple pie")!!.state.archivedAt)
    }

    @Test
    fun j05_anImageInARowOpensThePreview() {
        homeWith("![](/tmp/timo-test.png)")
        var image: View? = null
        // Drawn each round, like the check box, until the span's image view appears.
        assertTrue(waitFor { draw(home); image = all(home.window.decorView).filterIsInstance<app.click.ImageSpanView>().firstOrNull()?.findViewById(R.id.imageView); image != null })
        image!!.performClick()
        // The launch may have gone through the activity or through the application, so both are
        // checked.
        assertEquals(PreviewActivity::class.java.name, shadowOf(home).nextStartedActivity?.component?.className
            ?: shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity.component!!.className)
    }

    @Test
    fun j03_topicOrderFromADragIsSavedWhenTheListIsLeftAndShownAgain() {
        val first = open(TopicsHomeActivity::class.java)
        repo.updateTopics(Topic(name = "A", userId = userId), Topic(name = "B", userId = userId)).subscribeOn(Schedulers.io()).blockingAwait()
        val list = first.get().findViewById<RecyclerView>(R.id.recyclerView)
        // Topic names in adapter order, skipping the adapter's items that are not topics.
        fun names(rv: RecyclerView) = ((rv.adapter as DownloadAdapter).items).filterIsInstance<Topic>().map { it.name }
        assertTrue(waitFor { names(list).takeLast(2) == listOf("A", "B") })
        // The index among topics plus one is the position passed to move; moving A one place down
        // gives B, A.
        val a = names(list).indexOf("A") + 1
        (list.adapter as DownloadAdapter).move(a, a + 1)
        // The order is awaited in the stored property values after pause, before the activity is
        // destroyed.
        first.pause()
        assertTrue(waitFor { repo.getPropertyValue(userId).subscribeOn(Schedulers.io()).blockingFirst().size >= 2 })
        first.stop().destroy()
        val again = open(TopicsHomeActivity::class.java).get().findViewById<RecyclerView>(R.id.recyclerView)
        // A fresh activity must read the saved order back: B before A.
        assertTrue(waitFor { names(again).takeLast(2) == listOf("B", "A") })
    }

    @Test
    fun j04_searchFindsANoteByItsTextAndLeavesOthersOut() {
        homeWith("apple pie", "banana")
        val toolbar = all(home.window.decorView).filterIsInstance<Toolbar>().first { it.menu.findItem(R.id.main_fragment_menu_search) != null }
        // Opens the search view through the toolbar's menu item, as a tap on it would.
        toolbar.menu.performIdentifierAction(R.id.main_fragment_menu_search, 0)
        val search = home.findViewById<View>(R.id.searchView)
        all(search).filterIsInstance<EditText>().first().setText("pie")
        fun found() = all(search).filterIsInstance<TextView>().filter { it.id == R.id.title }.map { it.text.toString() }
        assertTrue(waitFor { found().any { "apple pie" in it } })
        // Checked once, after "apple pie" is found, so the results for "pie" are already in.
        assertTrue(found().none { "banana" in it })
    }

    @Test
    fun j06_moreImportsTheClipboardAsANote() {
        homeWith("banana")
        val clipboard = RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        clipboard.setPrimaryClip(android.content.ClipData.newPlainText(null, "from the clipboard"))
        home.findViewById<View>(R.id.moreButton).performClick()
        ShadowLooper.idleMainLooper()
        // The menu is the latest popup window the application has shown.
        val popup = shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow.contentView.rootView
        val item = shown(popup, "从剪贴板导入")!!
        val list = generateSequence(item) { it.parent as? View }.filterIsInstance<android.widget.AdapterView<*>>().first()
        // The row is the item's ancestor that is a direct child of the list, as performItemClick
        // needs its position.
        val row = generateSequence(item) { it.parent as? View }.first { it.parent === list }
        list.performItemClick(row, list.getPositionForView(row), 0)
        assertTrue(waitFor { note("from the clipboard") != null && shown(home.window.decorView, "from the clipboard") != null })
    }

    @Test
    fun j02_theRateDialogComesAtTheSixthStartOfHomeAndOnlyThen() {
        // the count of Home's starts so far: five (AppPrefs keeps its preferences across the tests of this JVM)
        val holder = AppPrefs::class.java.getDeclaredField("prefsHolder").apply { isAccessible = true }.get(AppPrefs) as Lazy<*>
        (holder.value as android.content.SharedPreferences).edit().putInt("LikeME", 5).commit()
        // This is the sixth start, which must show the rating dialog.
        open(HomeActivity::class.java)
        ShadowLooper.idleMainLooper()
        val dialog = ShadowDialog.getLatestDialog()
        assertTrue(dialog.isShowing)
        assertNotNull(shown(dialog.window!!.decorView, "喜欢吗？"))
        // its first button answers "yes, I like it": thanks follow
        shown(dialog.window!!.decorView, "喜欢")!!.performClick()
        ShadowLooper.idleMainLooper()
        val thanks = ShadowDialog.getLatestDialog()
        assertNotNull(shown(thanks.window!!.decorView, "谢谢支持"))
        thanks.dismiss()
        // A seventh start must not show another dialog, so the latest dialog is still the
        // dismissed thanks.
        open(HomeActivity::class.java)
        ShadowLooper.idleMainLooper()
        assertTrue(ShadowDialog.getLatestDialog() === thanks)
    }
}
