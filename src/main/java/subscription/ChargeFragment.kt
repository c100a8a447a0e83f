/*
 * Shows a fixed layout with a charge button; throttled clicks on it open the subscription shop
 * through the intent built by g1_2.`ʿ` from an empty array.
 */
package subscription

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.core.view.g1_2
import app.base.BaseFragment
import app.util.RxLifecycleUtils
import net.idik.timo.R
import net.idik.timo.ui.profile.subscription.shop.SubscriptionShopActivity

class ChargeFragment : BaseFragment() {
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(2131558561, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Wired here rather than in onCreateView because requireView only succeeds once the view
        // exists.
        RxLifecycleUtils.subscribeObservable(RxLifecycleUtils.throttleClicks(requireView().findViewById<FrameLayout>(R.id.chargeButton), this)) {
            // With no attached activity the click does nothing.
            activity?.run {
                this@ChargeFragment.startActivity(g1_2.`ʿ`(this, SubscriptionShopActivity::class.java, arrayOf()))
            }
        }
    }
}
