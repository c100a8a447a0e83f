package screens.tests

import android.content.Intent
import android.os.Looper
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import app.floating.NoteClickListener
import app.model2.Note
import app.timer.SingleEvent
import net.idik.timo.R
import net.idik.timo.ui.profile.ProfileActivity
import net.idik.timo.ui.profile.cloudservice.CloudServiceActivity
import net.idik.timo.ui.profile.subscription.SubscriptionInfoActivity
import net.idik.timo.ui.profile.summary.SummaryActivity
import net.idik.timo.ui.security.SecuritySettingsActivity
import net.idik.timo.ui.security.mobile.ChangeMobileActivity
import app.account.phone.MobileInputFragment
import net.idik.timo.ui.security.data.access.DataAccessPasswordSettingsActivity
import net.idik.timo.ui.settings.SettingsActivity
import net.idik.timo.ui.settings.aboutme.AboutMeActivity
import net.idik.timo.ui.settings.aboutme.changelog.ChangelogActivity
import net.idik.timo.ui.settings.editor.TextSizeSettingActivity
import net.idik.timo.ui.share.ins.ShareinActivity
import net.idik.timo.ui.topic.changer.TopicChangerActivity
import net.idik.timo.ui.topic.detail.TopicDetailActivity
import net.idik.timo.ui.topic.settings.TopicSettingsActivity
import net.idik.timo.ui.trash.TrashActivity
import net.idik.timo.ui.web.BrowserActivity
import net.idik.timo.ui.settings.feedback.FeedbackActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Test
import org.koin.core.context.stopKoin
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** One short check per secondary screen (J13-J19, J21, J23-J30, J32, J33), started as the manifest declares it. */
@RunWith(RobolectricTestRunner::class)
class SecondaryScreensTest {
    private val app get() = RuntimeEnvironment.getApplication()

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /** The application starts Koin for each test; the next test's application starts it again. */
    @After
    fun stopDi() = stopKoin()

    @Test
    fun j13_topicDetailHostsTheTopicPage() {
        val intent = Intent(app, TopicDetailActivity::class.java).putExtra(TopicDetailActivity.KEY_TOPIC_ID, 1L)
        val activity = Robolectric.buildActivity(TopicDetailActivity::class.java, intent).setup().get()
        idle()
        assertNotNull(activity.findViewById(R.id.container))
    }

    @Test
    fun j14_topicSettingsShowsNameAndLockSwitch() {
        val intent = Intent(app, TopicSettingsActivity::class.java).putExtra("key_topic_id", 1L)
        val activity = Robolectric.buildActivity(TopicSettingsActivity::class.java, intent).setup().get()
        idle()
        assertNotNull(activity.findViewById<SwitchCompat>(R.id.securitySwitch))
        assertNotNull(activity.findViewById<TextView>(R.id.titleTextView))
    }

    @Test
    fun j15_topicChangerListsTopics() {
        val intent = Intent(app, TopicChangerActivity::class.java).putExtra("key_note_id", 1L)
        val activity = Robolectric.buildActivity(TopicChangerActivity::class.java, intent).setup().get()
        idle()
        assertNotNull(activity.findViewById<RecyclerView>(R.id.recyclerView))
    }

    @Test
    fun j17_trashListsDeletedNotes() {
        val activity = Robolectric.buildActivity(TrashActivity::class.java).setup().get()
        idle()
        assertNotNull(activity.findViewById<RecyclerView>(R.id.recyclerView))
    }

    @Test
    fun j18_profileShowsItsEntries() {
        val activity = Robolectric.buildActivity(ProfileActivity::class.java).setup().get()
        idle()
        for (id in intArrayOf(R.id.summaryItem, R.id.cloudServiceItem, R.id.securitySettingsItem, R.id.topicsItem, R.id.trashItem)) {
            assertNotNull(activity.findViewById(id))
        }
    }

    @Test
    fun j19_summaryShowsTheCounts() {
        val activity = Robolectric.buildActivity(SummaryActivity::class.java).setup().get()
        idle()
        assertNotNull(activity.findViewById(R.id.noteCountInfoTextView))
        assertNotNull(activity.findViewById(R.id.topicCountInfoTextView))
    }

    @Test
    fun j21_cloudServiceShowsStorage() {
        val activity = Robolectric.buildActivity(CloudServiceActivity::class.java).setup().get()
        idle()
        assertNotNull(activity.findViewById(R.id.usedSpaceInfoTextView))
    }

    @Test
    fun j23_securityHubOffersMobileAndPassword() {
        val activity = Robolectric.buildActivity(SecuritySettingsActivity::class.java).setup().get()
        idle()
        assertNotNull(activity.findViewById(R.id.changeMobile))
        assertNotNull(activity.findViewById(R.id.dataAccessPassword))
        // The change-mobile screen starts at its first step: the old number's input.
        val change = Robolectric.buildActivity(ChangeMobileActivity::class.java).setup().get()
        idle()
        assertTrue(change.supportFragmentManager.findFragmentById(R.id.container) is MobileInputFragment)
    }

    @Test
    fun j24_dataAccessPasswordScreenAndResendCountdown() {
        val activity = Robolectric.buildActivity(DataAccessPasswordSettingsActivity::class.java).setup().get()
        idle()
        assertNotNull(activity.findViewById(R.id.okButton))
        val countdown = SingleEvent(3L)
        countdown.start()
        assertEquals(3L, countdown.value)
        countdown.stop()
        assertEquals(0L, countdown.value)
    }

    @Test
    fun j25_subscriptionInfoHasTwoPlans() {
        val activity = Robolectric.buildActivity(SubscriptionInfoActivity::class.java).setup().get()
        idle()
        assertEquals(2, activity.findViewById<ViewPager>(R.id.viewPager).adapter!!.count)
    }

    @Test
    fun j26_settingsShowTheRootScreen() {
        val activity = Robolectric.buildActivity(SettingsActivity::class.java).setup().get()
        idle()
        assertNotNull(activity.supportFragmentManager.findFragmentByTag("preference_root"))
    }

    @Test
    fun j27_aboutChangelogAndTextSizeOpen() {
        assertNotNull(Robolectric.buildActivity(AboutMeActivity::class.java).setup().get().findViewById(R.id.versionTextView))
        assertNotNull(Robolectric.buildActivity(ChangelogActivity::class.java).setup().get())
        assertNotNull(Robolectric.buildActivity(TextSizeSettingActivity::class.java).setup().get().findViewById(R.id.seekBar))
    }

    @Test
    fun j28_browserOpensAPage() {
        val intent = BrowserActivity.Launcher.newIntent(app, "http://127.0.0.1/", "Timo")
        val activity = Robolectric.buildActivity(BrowserActivity::class.java, intent).setup().get()
        idle()
        assertEquals("Timo", activity.title.toString())
        // The feedback entry opens the support page in the same browser screen.
        val feedback = FeedbackActivity.Launcher.createIntent(activity)
        assertEquals(BrowserActivity::class.java.name, feedback.component?.className)
    }

    @Test
    fun j29_shareInTakesSentText() {
        val intent = Intent(Intent.ACTION_SEND).setClass(app, ShareinActivity::class.java)
            .setType("text/plain").putExtra(Intent.EXTRA_TEXT, "shared text")
        val activity = Robolectric.buildActivity(ShareinActivity::class.java, intent).setup().get()
        idle()
        assertNotNull(activity.findViewById<RecyclerView>(R.id.recyclerView))
    }

    @Test
    fun j30_pasteOffersTheTopics() {
        val intent = Intent(app, net.idik.timo.ui.share.copy.CopyActivity::class.java)
        val activity = Robolectric.buildActivity(net.idik.timo.ui.share.copy.CopyActivity::class.java, intent).setup().get()
        idle()
        assertNotNull(activity.findViewById<RecyclerView>(R.id.recyclerView))
    }

    @Test
    fun j32_notificationHasOpenAndPasteActions() {
        // ActionsBuilder is internal to the app module; it is reached as the JVM sees it.
        @Suppress("UNCHECKED_CAST")
        val builder = Class.forName("notify.ActionsBuilder").getField("INSTANCE").get(null)
                as (ArrayList<androidx.core.app.NotificationCompat.Action>) -> Unit
        val actions = ArrayList<androidx.core.app.NotificationCompat.Action>()
        builder(actions)
        assertEquals(listOf("打开应用", "粘贴"), actions.map { it.title.toString() })
    }

    @Test
    fun j30_pasteActionWithoutTopicOpensThePicker() {
        val intent = Intent(app, net.idik.timo.ui.quicky.copy.CopyService::class.java).putExtra("TO_TOPIC_ID", -1L)
        Robolectric.buildService(net.idik.timo.ui.quicky.copy.CopyService::class.java, intent).create().startCommand(0, 1)
        val started = shadowOf(app).nextStartedActivity
        assertTrue(started.component!!.className.endsWith("CopyActivity"))
    }

    @Test
    fun j33_floatingNoteTapOpensTheEditor() {
        val view = android.view.View(app)
        NoteClickListener(Note(topicId = 1L, userId = 1L, type = 0, content = "x")).onClick(view)
        val started = shadowOf(app).nextStartedActivity
        assertTrue(started.component!!.className.endsWith("EditorActivity"))
    }

}
