/*
 * Runs the shop and the pay screen against a local CloudServer, started once per class, whose
 * address reaches the app through a system property. A logged-in user's payment creates one bill
 * on the server. The pay screen's answer then sends a failure result back to the shop, which stays
 * open and leaves the user unsubscribed. A guest who pays is sent to login, and no bill is made.
 */
package subscription.tests

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.cloud.CloudServerAddress
import app.data.AccountRepository
import net.idik.timo.R
import net.idik.timo.ui.login.mobile.LoginActivity
import net.idik.timo.ui.profile.subscription.shop.SubscriptionShopActivity
import net.idik.timo.wxapi.WXPayEntryActivity
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import server.CloudServer
import subscription.tests.TestUsers.until

/** J25: the shop lists the server's plans; a payment makes a bill, WeChat (stand-in) answers unpaid, the user stays free. */
@RunWith(RobolectricTestRunner::class)
class SubscriptionPaymentTest {
    companion object {
        private lateinit var server: CloudServer

        @BeforeClass @JvmStatic
        fun startServer() {
            // Port 0 lets the server pick a free port, and url() then gives the address the app
            // must use.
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

    private val accounts get() = GlobalContext.get().get<AccountRepository>()

    /** Opens the shop, waits for the server's plans, picks the first and presses pay: the pay screen, started for a result. */
    private fun payFirstPlan(): Pair<SubscriptionShopActivity, android.content.Intent> {
        val shop = Robolectric.buildActivity(SubscriptionShopActivity::class.java).setup().get()
        val list = shop.findViewById<RecyclerView>(R.id.recyclerView)
        // Waiting for position 1 means at least two plans have been bound, so the list has loaded.
        until { list.findViewHolderForAdapterPosition(1) != null }
        assertEquals("高级版 1个月", list.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<TextView>(R.id.titleTextView).text)
        list.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        shop.findViewById<View>(R.id.alipayButton).performClick()
        // The pay screen is started for a result, which the test later hands back to the shop
        // through receiveResult.
        val started = shadowOf(shop).nextStartedActivityForResult
        assertEquals(WXPayEntryActivity::class.java.name, started.intent.component!!.className)
        return shop to started.intent
    }

    @Test
    fun j25_paymentOfALoggedInUserEndsInTheFailedPath() {
        val mobile = "13800000025"
        var loggedIn = false
        // Logs in with the code the server last issued for that number. Errors are swallowed, so a
        // failed login shows up as the wait below timing out.
        accounts.requestPasscode(mobile).flatMap { accounts.downloadFile(it.id, server.lastCode(mobile)) }.subscribe({ loggedIn = true }, {})
        until { loggedIn && accounts.observeUser().value?.mobile == mobile }

        // Counted before paying, so exactly one new bill is expected.
        val bills = server.billCount()
        val (shop, payIntent) = payFirstPlan()
        val pay = Robolectric.buildActivity(WXPayEntryActivity::class.java, payIntent).setup()
        var answer: android.content.Intent? = null
        // WeChat answers through the app's pay screen (the shop's own start of that screen is in the same list: skipped)
        until { answer = shadowOf(pay.get()).nextStartedActivity; answer != null && answer!!.action != payIntent.action }
        assertEquals(bills + 1, server.billCount())
        // Delivering the answer as a new intent finishes the pay screen. Its result code and data
        // are then passed to the shop.
        pay.newIntent(answer!!)
        assertTrue(pay.get().isFinishing)
        shadowOf(shop).receiveResult(payIntent, shadowOf(pay.get()).resultCode, shadowOf(pay.get()).resultIntent)
        assertEquals("支付失败，请重新支付", ShadowToast.getTextOfLatestToast())
        assertFalse(shop.isFinishing)
        assertFalse(accounts.observeUser().value!!.isSubscriptionActive())
    }

    @Test
    fun guestWhoPaysIsSentToLogin() {
        val bills = server.billCount()
        val (_, payIntent) = payFirstPlan()
        Robolectric.buildActivity(WXPayEntryActivity::class.java, payIntent).setup()
        val app = RuntimeEnvironment.getApplication()
        var next: android.content.Intent? = null
        until { next = shadowOf(app).nextStartedActivity; next?.component?.className == LoginActivity::class.java.name }
        // A guest's payment makes no bill, so the count is unchanged.
        assertEquals(bills, server.billCount())
    }
}
