package subscription.tests

import android.os.Looper
import app.data.AccountRepository
import app.data.TopicNoteRepository
import app.model2.User
import app.model2.UserState
import io.reactivex.schedulers.Schedulers
import org.junit.Assert.assertTrue
import org.koin.core.context.GlobalContext
import org.robolectric.Shadows.shadowOf
import java.util.Date

/**
 * Test-only users: no payment can be made here (bills stay unpaid), so a subscribed user exists only by this
 * code, which stores a local user (no token: the app does not refresh it from the server) and makes it current.
 */
object TestUsers {
    private const val DAY = 24L * 3600 * 1000

    /** Makes a logged-in user of [id] current, subscribed for 30 more days or not; the guest's notes move to it. */
    fun logIn(id: Long, subscribed: Boolean): User {
        val now = System.currentTimeMillis()
        val state = if (subscribed) UserState(Date(now - DAY), Date(now - DAY), Date(now + 30 * DAY)) else UserState(Date(now), null, null)
        val user = User(id, "test$id", "1380000%04d".format(id), null, "", null, state)
        val koin = GlobalContext.get()
        AccountRepository.loginWithResult(koin.get(), false to user).subscribeOn(Schedulers.io()).blockingGet()
        koin.get<TopicNoteRepository>().getTransferData(id).subscribeOn(Schedulers.io()).blockingAwait()
        val accounts = koin.get<AccountRepository>()
        until { accounts.observeUser().value?.id == id }
        return user
    }

    /**
     * The app's server address set to a port where nothing listens: the test-only user has no token, and a server
     * (the stand-in, or another run's on 8765) would answer 401, on which the app logs the user out.
     */
    fun offline() { System.setProperty(app.cloud.CloudServerAddress.PROPERTY, "http://127.0.0.1:9/") }

    fun online() { System.clearProperty(app.cloud.CloudServerAddress.PROPERTY) }

    /** Runs the main looper until [done] holds (database and network work come back on other threads). */
    fun until(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 30000
        var ok = done()
        while (!ok && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
            ok = done()
        }
        assertTrue("timed out", ok)
    }
}
