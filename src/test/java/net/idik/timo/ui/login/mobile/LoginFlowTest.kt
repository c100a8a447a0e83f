package net.idik.timo.ui.login.mobile

import android.os.Looper
import android.widget.EditText
import app.cloud.CloudServerAddress
import app.data.AccountRepository
import net.idik.timo.R
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import server.CloudServer

/**
 * J20 from the login screen, in the whole app (its start, DI, database) against the stand-in
 * server: a mobile number, the SMS code from the server's log, and the user is logged in; then J22:
 * the guest's note and topic, moved to the new user, are pushed by SyncService.
 */
@RunWith(RobolectricTestRunner::class)
class LoginFlowTest {
    companion object {
        private lateinit var server: CloudServer

        @BeforeClass
        @JvmStatic
        fun startServer() {
            server = CloudServer.start(0)
            System.setProperty(CloudServerAddress.PROPERTY, server.url())
        }

        @AfterClass
        @JvmStatic
        fun stopServer() {
            System.clearProperty(CloudServerAddress.PROPERTY)
            server.stop()
        }
    }

    /** The app's start (Core) started Koin in this sandbox; the next test's start needs it stopped. */
    @After
    fun stopApp() {
        stopKoin()
    }

    /** Runs the main looper until [done] holds (network replies come back on other threads). */
    private fun until(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 20000
        while (!done() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        assertTrue("timed out", done())
    }

    @Test
    fun loginByMobileAndSmsCode() {
        val mobile = "13800000005"
        val activity = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        until { activity.findViewById<EditText>(R.id.mobileEditText) != null }
        activity.findViewById<EditText>(R.id.mobileEditText).setText(mobile)
        activity.findViewById<android.view.View>(R.id.okButton).performClick()

        until { server.lastCode(mobile) != null }
        until { activity.findViewById<EditText>(R.id.passcodeEditText) != null }
        activity.findViewById<EditText>(R.id.passcodeEditText).setText(server.lastCode(mobile))

        val accounts = GlobalContext.get().get<AccountRepository>()
        until { accounts.observeUser().blockingFirst().mobile == mobile }
        until { activity.isFinishing }
        assertEquals(server.account(mobile).id, accounts.observeUser().blockingFirst().id)

        // J22 for the logged-in user: the guest's notes moved to it go up, and come back on a pull
        val sync = GlobalContext.get().get<app.rx2.SyncService>()
        var done = false
        var error: Throwable? = null
        sync.sync().subscribe({ done = true }, { error = it })
        until { done || error != null }
        error?.let { throw it }
        val user = server.account(mobile)
        assertTrue(user.count("topics") > 0)
        assertTrue(user.count("notes") > 0)
    }

    /** The text views on [activity]'s screen (the snackbar that reports a refusal among them). */
    private fun texts(view: android.view.View): List<String> = when (view) {
        is android.widget.TextView -> listOf(view.text.toString())
        is android.view.ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    @Test
    fun emptyNumberAndWrongCodeAreRefused() {
        val mobile = "13800000006"
        val activity = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        until { activity.findViewById<EditText>(R.id.mobileEditText) != null }
        activity.findViewById<android.view.View>(R.id.okButton).performClick()
        until { "号码不正确" in texts(activity.window.decorView) }
        assertTrue(server.lastCode("") == null)

        Thread.sleep(600) // the button lets one click through each 500 ms
        activity.findViewById<EditText>(R.id.mobileEditText).setText(mobile)
        activity.findViewById<android.view.View>(R.id.okButton).performClick()
        until { server.lastCode(mobile) != null }
        until { activity.findViewById<EditText>(R.id.passcodeEditText) != null }
        val wrong = if (server.lastCode(mobile) == "000000") "111111" else "000000"
        activity.findViewById<EditText>(R.id.passcodeEditText).setText(wrong)
        until { "验证失败，请检查验证码。" in texts(activity.window.decorView) }
        assertTrue(!activity.isFinishing)
        assertTrue(GlobalContext.get().get<AccountRepository>().observeUser().blockingFirst().mobile != mobile)
    }
}
