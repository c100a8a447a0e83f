package account.tests

import android.app.Activity
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.cloud.CloudServerAddress
import app.data.AccountRepository
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.koin.core.context.GlobalContext
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import server.CloudServer

/** The account screens' tests run the whole app (its start, DI, database) against the stand-in server. */
abstract class AccountScreens {
    companion object {
        lateinit var server: CloudServer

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

    val accounts: AccountRepository get() = GlobalContext.get().get()
    val user get() = accounts.observeUser().blockingFirst()

    /** Runs the main looper until [done] holds (replies come back on other threads). */
    fun until(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 20000
        while (!done() && System.currentTimeMillis() < end) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(20) }
        assertTrue("timed out", done())
    }

    fun <T : Any> await(single: Single<T>): T {
        var result: Result<T>? = null
        single.subscribeOn(Schedulers.io()).subscribe({ result = Result.success(it) }, { result = Result.failure(it) })
        until { result != null }
        return result!!.getOrThrow()
    }

    /** Logs [mobile] in through the app's account repository with the SMS code the server sent. */
    fun login(mobile: String) {
        val passcode = await(accounts.requestPasscode(mobile))
        await(accounts.downloadFile(passcode.id, server.lastCode(mobile)))
        until { user.mobile == mobile }
    }

    /** Whether [text] shows on the screen or in its latest dialog. */
    fun shows(activity: Activity, text: String) = (all(activity.window.decorView) + (ShadowDialog.getLatestDialog()?.window?.decorView?.let(::all) ?: emptyList()))
        .any { (it as? TextView)?.text?.toString() == text }

    /** Blanks the snackbars shown so far, so a later refusal's text is seen anew. */
    fun clearMessages(activity: Activity) = all(activity.window.decorView)
        .filter { it.id != View.NO_ID && runCatching { activity.resources.getResourceEntryName(it.id) }.getOrNull() == "snackbar_text" }.forEach { (it as TextView).text = "" }

    private fun all(v: View): List<View> = listOf(v) + ((v as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { all(g.getChildAt(it)) } } ?: emptyList())

    fun <V : View> Activity.view(id: Int): V? = findViewById(id)
}
