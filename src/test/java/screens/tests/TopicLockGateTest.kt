/*
 * Drives TopicSettingsActivity's security row to three outcomes through the live Koin graph. A
 * guest gets a login prompt, a user without a subscription gets an upgrade dialog, and a
 * subscribed user gets a data-access password prompt after which the stored topic is encrypted.
 * Helpers walk view trees to find text views by exact text. waitFor pumps the main looper while
 * background work finishes. The second test's order matters: log in, be refused, grant a
 * subscription through fetchAccountInfo, then lock.
 */
package screens.tests

import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import app.data.AccountRepository
import app.data.TopicNoteRepository
import app.model2.Topic
import app.model2.User
import app.model2.UserState
import io.reactivex.schedulers.Schedulers
import net.idik.timo.R
import net.idik.timo.ui.login.mobile.LoginActivity
import net.idik.timo.ui.profile.subscription.SubscriptionInfoActivity
import net.idik.timo.ui.topic.settings.TopicSettingsActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.util.Date

/**
 * J14's lock gate (TopicSettingsActivity.onSecurityToggled): a guest is sent to login, a logged-in user
 * without a subscription is refused, and a subscribed user (set by this test) locks the topic after the
 * data-access password.
 */
@RunWith(RobolectricTestRunner::class)
class TopicLockGateTest {
    /**
     * Each test's application starts Koin again, so the current context must be stopped here.
     */
    @After fun stopKoinAfter() { org.koin.core.context.stopKoin() }

    /**
     * Getters, so both repositories are resolved from the Koin context that is current when they
     * are used.
     */
    private val accounts get() = GlobalContext.get().get<AccountRepository>()
    private val repo get() = GlobalContext.get().get<TopicNoteRepository>()

    /**
     * Unlike the login test's helper, this one does not assert on timeout. It returns silently,
     * and the assertion that follows each call reports the failure.
     */
    private fun waitFor(check: () -> Boolean) {
        val end = System.currentTimeMillis() + 20_000
        while (!check() && System.currentTimeMillis() < end) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(20) }
    }

    /**
     * Depth-first list of v and all its descendants, with v first and children in index order.
     */
    private fun all(v: View): List<View> =
        listOf(v) + if (v is ViewGroup) (0 until v.childCount).flatMap { all(v.getChildAt(it)) } else emptyList()

    /**
     * Whole-string match only. Returns the first matching TextView in tree order, or null.
     */
    private fun shown(root: View, text: String) = all(root).filterIsInstance<TextView>().firstOrNull { it.text.toString() == text }

    /**
     * Throws if no dialog has been shown yet or the latest one has no window.
     */
    private fun dialogRoot() = ShadowDialog.getLatestDialog()!!.window!!.decorView

    /**
     * The first topic listed for the current user's id counts as the starter topic; the user comes
     * from observeUser's first emission.
     */
    private fun starterTopic(): Topic = repo.getTopicById(accounts.observeUser().blockingFirst().id).blockingFirst().first()

    /**
     * Opens the settings screen on this topic via "key_topic_id" and returns only once the view
     * model holds both the topic's notes and the user, so no click happens before that data
     * arrives.
     */
    private fun settings(topic: Topic): TopicSettingsActivity {
        val activity = Robolectric.buildActivity(TopicSettingsActivity::class.java,
            Intent(RuntimeEnvironment.getApplication(), TopicSettingsActivity::class.java).putExtra("key_topic_id", topic.id)).setup().get()
        waitFor { activity.viewModel.topicNotes.value != null && activity.viewModel.user.value != null }
        return activity
    }

    /**
     * The lock is read from the repository's isEncrypted, independently of the switch, so the
     * screen and storage are both checked.
     */
    private fun locked(topic: Topic) = repo.getTopicChildren(topic.id).blockingFirst().isEncrypted
    private fun switchOn(activity: TopicSettingsActivity) = activity.findViewById<SwitchCompat>(R.id.securitySwitch).isChecked

    @Test
    fun guestIsSentToLogin() {
        // No login is done here, so the current user is the guest the app starts with.
        val topic = starterTopic()
        val activity = settings(topic)
        activity.findViewById<View>(R.id.securityItem).performClick()
        waitFor { shown(activity.window.decorView, "立即登录") != null }
        assertTrue(shown(activity.window.decorView, "当前尚未登录账号，请登录后再进行操作。") != null)
        shown(activity.window.decorView, "立即登录")!!.performClick()
        // Only the login button's click must start LoginActivity; the switch and the stored topic
        // stay unchanged.
        assertEquals(LoginActivity::class.java.name, shadowOf(activity).nextStartedActivity.component?.className)
        assertFalse(switchOn(activity))
        assertFalse(locked(topic))
    }

    @Test
    fun userWithoutSubscriptionIsRefusedAndASubscribedOneLocksWithThePassword() {
        val topic = starterTopic()
        // The user's password field holds the value returned for "123456", the same digits later
        // typed into the password prompt.
        val password = com.google.firebase.a_2.ˈ("123456")
        val user = User(10007, "u", "13800000007", null, null, password, UserState(Date(), null, null))
        // Blocks until the login is stored, then waits for observeUser's current value to carry id
        // 10007, so the settings screen opens as this user.
        AccountRepository.loginWithResult(accounts, false to user).subscribeOn(Schedulers.io()).blockingGet()
        waitFor { accounts.observeUser().value?.id == user.id }

        val activity = settings(topic)
        activity.findViewById<View>(R.id.securityItem).performClick()
        // The refusal comes as a dialog, not as the login prompt the guest saw.
        waitFor { ShadowDialog.getLatestDialog()?.isShowing == true }
        assertTrue(shown(dialogRoot(), "该功能为高级版功能，请先升级为高级版再进行使用。") != null)
        shown(dialogRoot(), "了解更多高级版信息")!!.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(SubscriptionInfoActivity::class.java.name, shadowOf(activity).nextStartedActivity?.component?.className)
        assertFalse(switchOn(activity))
        assertFalse(locked(topic))

        // test-only: the user is given an active subscription (no payment can be made here)
        val until = Date(System.currentTimeMillis() + 86_400_000L)
        // until is 86,400,000 ms (one day) from now. The copied user gets UserState(now, now,
        // until), and the wait below holds until the screen's view model reports the subscription
        // active.
        AccountRepository.fetchAccountInfo(accounts, user.copy(state = UserState(Date(), Date(), until))).subscribeOn(Schedulers.io()).blockingAwait()
        waitFor { activity.viewModel.user.value?.isSubscriptionActive() == true }
        // the switch itself this time (the row's clicks are throttled to one per 500 ms)
        activity.findViewById<View>(R.id.securitySwitch).performClick()
        // where biometrics are offered, the guard's own button switches to the data-access password
        val asked = { text: String -> ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }?.let { shown(it.window!!.decorView, text) } }
        // Either prompt may come first. If the password prompt is already up, the click below
        // finds nothing and does nothing.
        waitFor { asked("使用数据访问密码") != null || asked("请输入数据访问密码") != null }
        asked("使用数据访问密码")?.performClick()
        waitFor { asked("请输入数据访问密码") != null }
        // Only the first EditText in the dialog gets the digits. No button is pressed afterwards,
        // so the wait below relies on the typed text alone.
        all(dialogRoot()).filterIsInstance<EditText>().first().setText("123456")
        waitFor { locked(topic) }
        assertTrue(locked(topic))
        assertTrue(switchOn(activity))
    }
}
