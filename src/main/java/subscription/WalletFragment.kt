package subscription

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.view.g1_2
import app.base.BaseFragment
import android.graphics.Color
import android.widget.TextView
import app.model2.User
import com.db.williamchart.view.DonutChartView
import java.util.Date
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

    /**
     * The service's end date ("--" without one) and, when the service has a start and an end, the
     * part of the period still left on a scale of 1000 in the donut.
     */
    private fun showService(view: View, user: User) {
        val start = user.state.subscriptionStartedAt
        val end = user.state.subscriptionExpiredAt
        view.findViewById<TextView>(R.id.expiredTimeInfoTextView).text =
            "服务到期时间: \n" + (end?.toLocaleString() ?: "--")
        if (start == null || end == null || start.time == end.time) return
        val remaining = (end.time - Date().time) * 1000f / (end.time - start.time)
        view.findViewById<DonutChartView>(R.id.donutChart).apply {
            donutColors = intArrayOf(Color.parseColor("#10000000"), Color.parseColor("#20000000"))
            animate(listOf(remaining, 1000f))
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Observing with viewLifecycleOwner ties the observer to the view, so recreating the view
        // does not add a second observer.
        viewModel.userState.observe(viewLifecycleOwner) { user -> if (user != null) showService(view, user) }
        // Throttled like the charge screen, so repeated taps do not stack shop screens.
        RxLifecycleUtils.subscribeObservable(RxLifecycleUtils.throttleClicks(requireView().findViewById<AppCompatTextView>(R.id.chargeButton), this)) {
            activity?.run {
                this@WalletFragment.startActivity(g1_2.`ʿ`(this, SubscriptionShopActivity::class.java, arrayOf()))
            }
        }
    }
}
