/*
 * Robolectric tests of the data-access password screens against the server AccountScreens starts.
 * They cover setting, changing and resetting the password by SMS code, refusing a wrong old
 * password or a wrong code, and the guard dialog. That dialog must be answered with the password
 * both to lock a topic and to show a locked topic's notes. The stored password is read from the
 * user as the account repository observes it and compared with a_2.ˈ of the typed text. Every
 * check waits with until(), because replies come back on other threads.
 */
package account.tests

import android.content.DialogInterface
import android.content.Intent
import android.view.View
import android.widget.EditText
import app.data.AccountRepository
import app.notes.dao.TagRepository
import com.google.firebase.a_2
import `in`.aabhasjindal.otptextview.OtpTextView
import net.idik.timo.R
import net.idik.timo.ui.security.data.access.DataAccessPasswordSettingsActivity
import net.idik.timo.ui.security.data.access.ResetDataAccessPasswordActivity
import net.idik.timo.ui.topic.detail.TopicDetailActivity
import net.idik.timo.ui.topic.settings.TopicSettingsActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import java.util.Date

/** J24: the data-access password is set, changed and reset by SMS code; the guard opens a locked topic's notes only with it. */
@RunWith(RobolectricTestRunner::class)
class DataAccessPasswordTest : AccountScreens() {

    /**
     * Builds and starts a fresh settings activity on each call.
     */
    private fun settings() = Robolectric.buildActivity(DataAccessPasswordSettingsActivity::class.java).setup().get()

    private fun android.app.Activity.enter(field: Int, text: String, ok: Boolean = false) {
        view<EditText>(field)!!.setText(text)
        // The sleep lets the OK button's click throttle pass before the press; fields entered with
        // ok false are only filled.
        if (ok) { Thread.sleep(600); view<View>(R.id.okButton)!!.performClick() }
    }

    @Test
    fun setChangeAndResetBySmsCode() {
        login("13800000031")
        // The first set fills only the new-password field.
        settings().enter(R.id.newPasswordView, "123456", ok = true)
        until { user.dataAccessPassword == a_2.ˈ("123456") } // the user as the server gives it back

        // A change needs the old password as well as the new one.
        settings().apply { enter(R.id.oldPasswordView, "123456"); enter(R.id.newPasswordView, "654321", ok = true) }
        until { user.dataAccessPassword == a_2.ˈ("654321") }

        // Reset asks for the bound number, then the SMS code, then the new password, each field
        // appearing only after the step before it succeeds.
        val reset = Robolectric.buildActivity(ResetDataAccessPasswordActivity::class.java).setup().get()
        reset.enter(R.id.mobileEditText, "13800000031", ok = true)
        until { reset.view<EditText>(R.id.passcodeEditText) != null }
        reset.enter(R.id.passcodeEditText, server.lastCode("13800000031")!!)
        until { reset.view<EditText>(R.id.passwordEditText) != null }
        reset.enter(R.id.passwordEditText, "112233", ok = true)
        // Passes only once the stored value has changed and the success text shows as well.
        until { user.dataAccessPassword == a_2.ˈ("112233") && shows(reset, "重设数据访问密码成功!") }
    }

    /** The password set through the app's account repository, and the user as the server gives it back. */
    private fun setPassword(password: String) {
        // changePassword's Completable is turned into a Single so that await can block on it.
        await(AccountRepository.changePassword(accounts, password, null).toSingleDefault(Unit))
        // the refresh that the login starts may store its older copy after ours: fetched again until it holds
        until { await(accounts.fetchPasscodeStatus().toSingleDefault(Unit)); user.dataAccessPassword == a_2.ˈ(password) }
    }

    @Test
    fun wrongOldPasswordAndWrongCodeAreRefused() {
        login("13800000032")
        setPassword("123456")
        // The old password given is wrong, so the change must be refused and the stored value must
        // stay a_2.ˈ("123456").
        val change = settings().apply { enter(R.id.oldPasswordView, "000000"); enter(R.id.newPasswordView, "654321", ok = true) }
        until { shows(change, "原密码不正确") }
        assertEquals(a_2.ˈ("123456"), user.dataAccessPassword)

        val reset = Robolectric.buildActivity(ResetDataAccessPasswordActivity::class.java).setup().get()
        reset.enter(R.id.mobileEditText, "13800000032", ok = true)
        until { reset.view<EditText>(R.id.passcodeEditText) != null }
        // Same choice of wrong code as in ChangeMobileTest: 111111 only when the sent code is
        // 000000.
        reset.enter(R.id.passcodeEditText, if (server.lastCode("13800000032") == "000000") "111111" else "000000")
        until { shows(reset, "验证失败，请检查验证码。") }
        // A refused code never brings up the new-password field.
        assertTrue(reset.view<EditText>(R.id.passwordEditText) == null)
    }

    /** Types [password] into the guard's password dialog (where biometrics are offered, its chooser falls back to the password). */
    private fun answerGuard(password: String) {
        // A dialog without passwordView is cast to AlertDialog and its neutral button is pressed;
        // one that has the field is answered directly.
        ShadowDialog.getLatestDialog().takeIf { it.findViewById<View>(R.id.passwordView) == null }
            ?.let { (it as android.app.AlertDialog).getButton(DialogInterface.BUTTON_NEUTRAL).performClick() }
        until { ShadowDialog.getLatestDialog().findViewById<View>(R.id.passwordView) != null }
        // setOTP fills the digit boxes with the whole password at once.
        ShadowDialog.getLatestDialog().findViewById<OtpTextView>(R.id.passwordView).setOTP(password)
    }

    @Test
    fun guardOpensLockedTopicOnlyWithPassword() {
        login("13800000033")
        setPassword("123456")
        // test-only: the user subscribed (locking a topic is a subscriber's feature; no payment can be made here)
        await(GlobalContext.get().get<TagRepository>().saveUser(user.copy(state = user.state.copy(subscriptionExpiredAt = Date(System.currentTimeMillis() + 86_400_000)))).toSingleDefault(Unit))
        // 86,400,000 ms is one day, so the saved expiry keeps the subscription active for the
        // whole test; the wait lasts until the repository shows it.
        until { user.isSubscriptionActive() }

        val settingsScreen = Robolectric.buildActivity(TopicSettingsActivity::class.java, Intent().putExtra("key_topic_id", 1L)).setup()
        val settings = settingsScreen.get()
        // Waits until the view model holds an active-subscription user and the topic's notes
        // before clicking the security item.
        until { settings.viewModel.user.value?.isSubscriptionActive() == true && settings.viewModel.topicNotes.value != null }
        settings.view<View>(R.id.securityItem)!!.performClick()
        until { ShadowDialog.getLatestDialog()?.isShowing == true }
        answerGuard("123456")
        // The right password locks the topic, so its notes report isEncrypted.
        until { settings.viewModel.topicNotes.value?.isEncrypted == true }
        settingsScreen.pause().stop().destroy() // the app in the background: the guard locks again

        val topic = Robolectric.buildActivity(TopicDetailActivity::class.java, Intent().putExtra(TopicDetailActivity.KEY_TOPIC_ID, 1L)).setup().get()
        // The tips layout shows while the topic's notes stay locked.
        until { topic.view<View>(R.id.tipsLayout)?.visibility == View.VISIBLE }
        topic.view<View>(R.id.decryptButton)!!.performClick()
        until { ShadowDialog.getLatestDialog()?.isShowing == true }
        // A wrong password first.
        answerGuard("000000")
        // Gives the wrong answer time to be handled before checking that a guard dialog is showing
        // again.
        Thread.sleep(300)
        until { ShadowDialog.getLatestDialog().isShowing }
        // The notes stay hidden after the wrong password.
        assertEquals(View.VISIBLE, topic.view<View>(R.id.tipsLayout)!!.visibility)
        answerGuard("123456")
        // Only the right password hides the tips layout.
        until { topic.view<View>(R.id.tipsLayout)!!.visibility == View.GONE }
    }
}
