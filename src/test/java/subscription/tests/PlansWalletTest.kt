/*
 * Checks that the plans screen swaps its lower fragment to match the current user: ChargeFragment
 * for the guest, and WalletFragment once a subscribed test user logs in. Because that user has no
 * token, the class points the app at a port where nothing listens before the tests and clears the
 * address afterwards.
 */
package subscription.tests

import android.widget.TextView
import net.idik.timo.R
import net.idik.timo.ui.profile.subscription.SubscriptionInfoActivity
import org.junit.After
import org.junit.AfterClass
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import subscription.ChargeFragment
import subscription.WalletFragment
import subscription.tests.TestUsers.until

/** J25's plans screen: below the plans, the charge view for a user without subscription, the wallet for a subscriber. */
@RunWith(RobolectricTestRunner::class)
class PlansWalletTest {
    companion object {
        @BeforeClass @JvmStatic fun offline() = TestUsers.offline()
        @AfterClass @JvmStatic fun online() = TestUsers.online()
    }

    @After fun stopKoinAfter() { org.koin.core.context.stopKoin() }

    @Test
    fun plansInfoShowsChargeToAFreeUserAndTheWalletToASubscriber() {
        val info = Robolectric.buildActivity(SubscriptionInfoActivity::class.java).setup().get()
        until { info.supportFragmentManager.findFragmentById(R.id.container) is ChargeFragment }
        // Logging in changes the fragment in the screen that is already open, without rebuilding
        // it.
        TestUsers.logIn(41L, subscribed = true)
        until { info.supportFragmentManager.findFragmentById(R.id.container) is WalletFragment }
        until { info.findViewById<TextView>(R.id.expiredTimeInfoTextView)?.text?.startsWith("服务到期时间") == true }
    }
}
