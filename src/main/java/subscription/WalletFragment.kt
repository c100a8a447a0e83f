package subscription

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.view.g1_2
import app.base.BaseFragment
import app.dateview.LiveDataObserver
import app.util.RxLifecycleUtils
import net.idik.timo.R
import net.idik.timo.ui.profile.subscription.shop.SubscriptionShopActivity

class WalletFragment : BaseFragment() {

    /** The view with this id in this fragment's view (the merged observers look views up through it). */
    fun findViewCached(id: Int): android.view.View? = findCachedView(id)

    /**
     * NONE skips locking. The view model is first read in onViewCreated, on the main thread.
     */
    private val viewModel: WalletViewModel by lazy(LazyThreadSafetyMode.NONE) {
        a0.b_2.`ˏ`(this, WalletViewModel::class)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(2131558559, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Observing with viewLifecycleOwner ties the observer to the view, so recreating the view
        // does not add a second observer.
        viewModel.userState.observe(viewLifecycleOwner, LiveDataObserver(this, 1))
        // Throttled like the charge screen, so repeated taps do not stack shop screens.
        RxLifecycleUtils.subscribeObservable(RxLifecycleUtils.throttleClicks(requireView().findViewById<AppCompatTextView>(R.id.chargeButton), this)) {
            activity?.run {
                this@WalletFragment.startActivity(g1_2.`ʿ`(this, SubscriptionShopActivity::class.java, arrayOf()))
            }
        }
    }
}
