/*
 * Shows subscription plans in a tabbed pager that opens on its second page, and observes the
 * wallet view model's user state with this activity as lifecycle owner. Navigator builds the
 * intent that opens the screen.
 */
package net.idik.timo.ui.profile.subscription

import android.content.Context
import android.content.Intent
import android.os.Bundle
import app.base.BaseActivity
import app.base.SlideTransition
import app.handlers.ViewModelObserver
import kotlinx.android.synthetic.main.activity_subscription_info.*
import app.membership.PlanPagerAdapter
import net.idik.timo.R
import subscription.WalletViewModel

@SlideTransition
class SubscriptionInfoActivity : BaseActivity() {

    /**
     * Created on first access without locking. That first access is in onCreate, on the main
     * thread.
     */
    private val viewModel: WalletViewModel by lazy(LazyThreadSafetyMode.NONE) {
        com.google.firebase.a_2.ʿ(this, WalletViewModel::class)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_subscription_info)

        val tabLayout = this.tabLayout
        val viewPager = this.viewPager
        viewPager.adapter = PlanPagerAdapter(supportFragmentManager)
        viewPager.currentItem = 1
        tabLayout.setViewPager(viewPager)

        viewModel.userState.observe(this, ViewModelObserver(this, 3))
    }


    class Navigator {
        companion object {
            /**
             * Builds the launch intent for this screen, passing an empty array of extra pairs.
             */
            fun createIntent(context: Context): Intent =
                    androidx.core.view.g1_2.ʿ(context, SubscriptionInfoActivity::class.java, arrayOf())
        }
    }
}
