package home.tests

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.os.Looper
import android.view.KeyEvent
import android.view.View
import androidx.viewpager.widget.ViewPager
import app.handlers.TopicListFragment
import app.handlers.TopicPagerAdapter
import app.handlers.TopicAdapter
import app.dateview.AccountViewHolder
import app.dateview.EditorNoteHolder
import app.dateview.GalleryViewHolder
import app.dateview.LinkViewHolder
import app.dateview.RecentDateViewHolder
import android.widget.FrameLayout
import app.model2.Topic
import clipboard.getKey
import net.idik.timo.R
import net.idik.timo.ui.home.HomeActivity
import net.idik.timo.ui.profile.cloudservice.CloudServiceActivity
import net.idik.timo.ui.topic.home.TopicsHomeActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Test
import org.koin.core.context.stopKoin
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** One check per job of the home screen (J02-J07), on the app as the manifest declares it. */
@RunWith(RobolectricTestRunner::class)
class HomeScreenTest {
    private val app get() = RuntimeEnvironment.getApplication()

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /** Each test gets a new Application, which starts Koin again. */
    @After
    fun stopDi() {
        stopKoin()
    }

    @Test
    fun j02_homeHasTwoPagesAndBackOnTheTopicsPageGoesToTheNotesPage() {
        val activity = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        idle()
        val pager = activity.findViewById<ViewPager>(R.id.viewPager)
        assertEquals(2, pager.adapter!!.count)
        pager.setCurrentItem(0, false)
        idle()
        assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_BACK, KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)))
        idle()
        assertEquals(1, pager.currentItem)
    }

    @Test
    fun j04_topicTabsEndWithThePlusPage() {
        val topics = listOf(Topic(id = 5, name = "工作", userId = 1), Topic(id = 7, name = "", userId = 1))
        val activity = Robolectric.buildActivity(TopicsHomeActivity::class.java).setup().get()
        val adapter = TopicPagerAdapter(activity.supportFragmentManager, topics)
        assertEquals(3, adapter.count)
        assertEquals("工作", adapter.getPageTitle(0))
        assertEquals("+", adapter.getPageTitle(2))
        assertTrue(adapter.getItem(2) is TopicListFragment)
        assertEquals(5L, adapter.getItemId(0))
    }

    @Test
    fun j05_noteListMakesOneRowKindPerNoteType() {
        val activity = Robolectric.buildActivity(TopicsHomeActivity::class.java).setup().get()
        val adapter = TopicAdapter(activity)
        val parent = FrameLayout(activity)
        assertTrue(adapter.onCreateViewHolder(parent, -1) is RecentDateViewHolder)
        assertTrue(adapter.onCreateViewHolder(parent, 1) is AccountViewHolder)
        assertTrue(adapter.onCreateViewHolder(parent, 2) is LinkViewHolder)
        assertTrue(adapter.onCreateViewHolder(parent, 3) is GalleryViewHolder)
        val plain = adapter.onCreateViewHolder(parent, 0)
        assertTrue(plain is EditorNoteHolder)
        assertNotNull(plain.itemView.findViewById<View>(R.id.colorButton))
    }

    @Test
    fun j06_pasteButtonOffersNewClipboardTextOnce() {
        val clipboard = app.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        clipboard.setPrimaryClip(ClipData.newPlainText(null, "买牛奶"))
        assertEquals("买牛奶", getKey(app))
        assertNull(getKey(app))
    }

    @Test
    fun j07_noticeTapOpensTheCloudService() {
        val activity = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        idle()
        val notice = activity.findViewById<View>(R.id.noticeLayout)
        assertNotNull(notice)
        notice.performClick()
        idle()
        val started = shadowOf(activity).nextStartedActivity
        assertEquals(CloudServiceActivity::class.java.name, started.component!!.className)
    }
}
