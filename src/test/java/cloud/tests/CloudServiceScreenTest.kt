/*
 * Drives the cloud service screen end to end against a CloudServer that runs on a free port for
 * the whole class. The app finds the server through a system property, which is set before any
 * test and cleared after all of them. Koin is stopped after each test so the next Application can
 * start its own context. The single test fills the user's space over raw HTTP, logs in through
 * AccountRepository on the io scheduler and waits for the matching storage meta. It then opens
 * CloudServiceActivity and polls its views and the server's account until each change lands.
 */
package cloud.tests

import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import actions.StorageViewModel
import app.cloud.CloudServerAddress
import app.data.AccountRepository
import com.google.gson.JsonParser
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import java.net.HttpURLConnection
import java.net.URL
import java.util.concurrent.TimeUnit
import net.idik.timo.R
import net.idik.timo.ui.profile.cloudservice.CloudServiceActivity
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import server.CloudServer

/**
 * J21: the cloud service screen of a logged-in user whose free space the server reports used up shows
 * the storage figures and the used-up warning of metas/storage; its switch turns the server's sync
 * preference off and on; sync now runs.
 */
@RunWith(RobolectricTestRunner::class)
class CloudServiceScreenTest {
    /**
     * One server serves every test of the class, so it is held in the companion and started once
     * by BeforeClass.
     */
    companion object {
        private const val MOBILE = "13800000021"
        private lateinit var server: CloudServer

        /**
         * Port 0 lets the system pick a free port, and the property has to be set before the app
         * starts, because it is how the app finds the server.
         */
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

    /**
     * Robolectric gives each test a fresh Application, and stopping Koin lets the next one start
     * its own global context.
     */
    @After fun stopKoinAfter() { org.koin.core.context.stopKoin() }

    /**
     * Polls for up to 20 seconds and runs the main looper's queued work between checks, so that
     * main-thread callbacks and view updates can happen. After the deadline one last check must
     * pass, or the test fails with "timed out".
     */
    private fun until(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 20000
        while (!done() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        assertTrue("timed out", done())
    }

    /** A request of the user's to the server (the uploads of an attachment: a token, then the bytes). */
    private fun call(path: String, body: ByteArray? = null): String {
        // Each call sends the account's own token from the server in the "Token ..." form. With a
        // body the request becomes a POST, and without one it stays a GET; the response body comes
        // back as text.
        val c = URL(server.url() + path).openConnection() as HttpURLConnection
        c.setRequestProperty("Authorization", "Token " + server.account(MOBILE).token)
        if (body != null) c.apply { requestMethod = "POST"; doOutput = true }.outputStream.use { it.write(body) }
        return c.inputStream.reader().readText()
    }

    @Test
    fun storageFiguresAndSyncOffOnAndNow() {
        // the user's 10 bytes of space filled by an upload
        server.setTotalSpace(MOBILE, 10)
        // The first call returns JSON that holds an upload token. The second posts 10 bytes under
        // it, which equals the total space set above, so used space reaches the total.
        val upload = JsonParser.parseString(call("files/uploads/token?uri=a.bin")).asJsonObject
        call("files/uploads?token=" + upload["token"].asString, ByteArray(10))
        val accounts = GlobalContext.get().get<AccountRepository>()
        // The passcode's id and the code the server last logged for this mobile go to
        // downloadFile, all on the io scheduler, and the test blocks until it finishes.
        Single.fromCallable {
            val passcode = accounts.requestPasscode(MOBILE).blockingGet()
            accounts.downloadFile(passcode.id, server.lastCode(MOBILE)).blockingGet()
        }.subscribeOn(Schedulers.io()).blockingGet()
        // the login's storage meta has come before the screen opens
        GlobalContext.get().get<StorageViewModel>().getStorageMeta().filter { it.totalSpace == 10L }
            .timeout(20, TimeUnit.SECONDS).blockingFirst()

        // setup() takes the activity through create, start and resume, so its views exist before
        // the polls below.
        val activity = Robolectric.buildActivity(CloudServiceActivity::class.java).setup().get()
        // Total and used are both 10 bytes, so both figures read 10B and the used-up warning text
        // is shown.
        until { activity.findViewById<TextView>(R.id.totalSpaceInfoTextView).text.toString() == "10B" }
        assertEquals("10B", activity.findViewById<TextView>(R.id.usedSpaceInfoTextView).text.toString())
        assertEquals("注意：您的免费云空间已用完，已停用云同步功能，请订阅高级版服务获取高达10GB云空间容量。",
            activity.findViewById<TextView>(R.id.messageTextView).text.toString())

        // The lookup is null-safe because the switch is only checked once the screen has drawn the
        // server's preference.
        until { activity.findViewById<SwitchCompat>(R.id.switcher)?.isChecked == true }
        val switch = activity.findViewById<SwitchCompat>(R.id.switcher)
        // Each click must reach the server before the next one: the first turns isSyncEnabled off
        // and shows the tips text, and the second turns it back on.
        switch.performClick()
        until { !server.account(MOBILE).isSyncEnabled }
        until { activity.findViewById<View>(R.id.tipsTextView).visibility == View.VISIBLE }
        switch.performClick()
        until { server.account(MOBILE).isSyncEnabled }

        // The result is read from the snackbar's text view, which is found by the material
        // library's snackbar_text id once it is attached.
        activity.findViewById<View>(R.id.syncNowButton).performClick()
        until { activity.findViewById<TextView>(R.id.snackbar_text)?.text?.toString() == "同步成功." }
    }
}
