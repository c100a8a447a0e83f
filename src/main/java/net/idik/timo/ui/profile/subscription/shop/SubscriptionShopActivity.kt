/*
 * Lists subscriptions, sends the chosen one to a payment screen, and completes the purchase when a
 * success result comes back. loadSubscriptions fills SubscriptionAdapter, whose selectedIndex
 * drives the row check marks and whether alipayButton is enabled. A button click records the
 * chosen id in payingSubscriptionId and starts WXPayEntryActivity for a result. onActivityResult
 * acts only on a matching request code and id: it runs shareAction on 0, or the failure or cancel
 * action on -1 or -2.
 */
package net.idik.timo.ui.profile.subscription.shop

import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.base.SlideTransition
import app.base.StatefulActivity
import app.feedback.MessageHelper
import io.reactivex.android.schedulers.AndroidSchedulers
import kotlinx.android.synthetic.main.activity_subscription_shop.*
import kotlinx.android.synthetic.main.layout_item_subscription.view.*
import net.idik.timo.R
import io.reactivex.SingleTransformer
import net.idik.timo.repository.net.model.SubscriptionIO
import net.idik.timo.repository.net.model.SubscriptionsIN
import net.idik.timo.wxapi.WXPayEntryActivity
import app.subscription.SearchViewModel
import app.util.ActivityRetryTransformer
import app.util.StatefulRetrySingleTransformer
import app.rx.subscribeOnComplete
import app.util.click
import app.util.showProgressDialog
import app.util.subscribeOnNext
import app.util.subscribeOnSuccess
import app.util.withProgressDialog

@SlideTransition
@Suppress("UNCHECKED_CAST")
class SubscriptionShopActivity : StatefulActivity() {

    /** The view with this id in this screen (the merged observers look views up through it). */
    fun findCachedView(id: Int): android.view.View? = findViewById(id)

    /**
     * Same lookup as findCachedView, under a second name.
     */
    fun findCachedViewById(id: Int): android.view.View? = findCachedView(id)
    /**
     * Built on first use without locking. First use is in onCreate, on the main thread.
     */
    private val viewModel: SearchViewModel by lazy(LazyThreadSafetyMode.NONE) {
        com.google.firebase.a_2.ʿ(this, SearchViewModel::class)
    }
    private val adapter = SubscriptionAdapter()
    /**
     * Id of the subscription last sent to payment. onActivityResult ignores results whose
     * subscriptionId extra differs from it.
     */
    private var payingSubscriptionId: String = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_subscription_shop)

        // A user whose subscription is active extends it; anyone else subscribes.
        viewModel.subscriptionState.observe(this) { user ->
            if (user != null) title = if (user.isSubscriptionActive()) "延长订阅高级版服务" else "订阅高级版服务"
        }

        val recyclerView = this.recyclerView
        recyclerView.layoutManager = LinearLayoutManager(this@SubscriptionShopActivity)
        recyclerView.adapter = adapter

        loadSubscriptions()

        // Each click reads selectedIndex at that moment. The lookup runs after the filter, so
        // subscriptionAt never receives -1 from here.
        alipayButton.click(this)
                .map { adapter.selectedIndex }
                // only go on when a subscription is selected
                .filter { it != -1 }
                .map { subscriptionAt(it) }
                .subscribeOnNext { subscriptionIO ->
                    payingSubscriptionId = subscriptionIO.id
                    // The id travels as the subscriptionId extra so the result can be matched in
                    // onActivityResult. 29348 must equal the request code checked there.
                    val payIntent = androidx.core.view.g1_2.ʿ(this, WXPayEntryActivity::class.java,
                            arrayOf<Pair<String, Any?>>("subscriptionId" to payingSubscriptionId))
                    payIntent.action = "net.idik.timo.action.topay"

                    startActivityForResult(payIntent, 29348)
                }
    }

    /**
     * Indexes adapter.items directly and throws for an index outside the list.
     */
    fun subscriptionAt(index: Int) = adapter.items[index]

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // payment result: 0 success, -1 failed, -2 cancelled
        if (requestCode == 29348 && data != null && data
                        .getStringExtra("subscriptionId") == payingSubscriptionId) {
            // Result codes other than 0, -1 and -2 are ignored. The failure and cancel branches
            // call each object's invoke().
            when (resultCode) {
                // The toast and finish run only once shareAction completes, under a retry
                // transformer and a progress dialog.
                0 -> viewModel.shareAction.compose(ActivityRetryTransformer(this)).withProgressDialog(this)
                        .subscribeOnComplete {
                            MessageHelper.showToast("订阅成功")
                            finish()
                        }
                -1 -> PaymentFailedAction()
                -2 -> PaymentCancelledAction()
            }
        }
    }

    private fun loadSubscriptions() {
        // The transformer receives statefulLayout and a lambda that reruns this whole load as its
        // retry action. Results are observed on the main thread because they touch views.
        viewModel.subscriptions.compose(StatefulRetrySingleTransformer<SubscriptionsIN>(statefulLayout, { loadSubscriptions() }))
                .showProgressDialog(this).observeOn(AndroidSchedulers.mainThread()).subscribeOnSuccess { subscriptionsIN ->
            noticeTextView.text = subscriptionsIN?.notice?.let {
                noticeTextView.visibility = View.VISIBLE
                // API 24 and up use HtmlCompat in legacy mode; older versions use the one-argument
                // Html.fromHtml.
                return@let if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
                    androidx.core.text.HtmlCompat.fromHtml(it, androidx.core.text.HtmlCompat.FROM_HTML_MODE_LEGACY)
                else
                    Html.fromHtml(it)
            }
            // Items must be set before defaultSelected, because the items setter resets
            // selectedIndex to -1 and would wipe an earlier selection.
            adapter.items = subscriptionsIN.items
            adapter.selectedIndex = subscriptionsIN.defaultSelected
        }
    }

    inner class SubscriptionAdapter : RecyclerView.Adapter<SubscriptionAdapter.SubscriptionViewHolder>() {
        /**
         * Position of the checked row, or -1 for none.
         */
        var selectedIndex = -1
            set(value) {
                if (value == field)
                    return

                // Example: going from 0 to 2 redraws rows 0 and 2 and enables the button. Going
                // from 2 to -1 redraws only row 2 and disables the button.
                val oldSelectedIndex = field
                field = value
                if (oldSelectedIndex != -1) {
                    notifyItemChanged(oldSelectedIndex)
                }
                if (field != -1) {
                    notifyItemChanged(field)
                }

                alipayButton.isEnabled = field != -1
            }
        /**
         * Setting a new list first clears the selection, which redraws the old row and disables
         * the button. It then redraws every row.
         */
        internal var items: List<SubscriptionIO> = ArrayList()
            set(value) {
                selectedIndex = -1
                field = value
                adapter.notifyDataSetChanged()
            }

        override fun getItemCount(): Int = items.size

        override fun onBindViewHolder(holder: SubscriptionViewHolder, position: Int) {
            val item = items[position]
            holder.itemView.titleTextView.text = item.name
            holder.itemView.priceTextView.text = item.price
            // Rows are recycled, so both branches set visibility. GONE keeps an empty slogan from
            // taking space.
            if (item.description.isNotEmpty()) {
                holder.itemView.sloganTextView.visibility = View.VISIBLE
                holder.itemView.sloganTextView.text = item.description
            } else {
                holder.itemView.sloganTextView.visibility = View.GONE
            }
            holder.itemView.checkbox.isChecked = position == selectedIndex
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SubscriptionViewHolder
                = SubscriptionViewHolder(parent)

        inner class SubscriptionViewHolder(parent: ViewGroup) : RecyclerView.ViewHolder(
                LayoutInflater.from(parent.context).inflate(R.layout.layout_item_subscription, parent, false)) {
            init {
                // A tap on the row or its checkbox selects the holder's current position. The
                // setter's redraw then syncs every checkbox.
                itemView.setOnClickListener { selectedIndex = layoutPosition }
                itemView.checkbox.setOnClickListener { selectedIndex = layoutPosition }
            }
        }
    }
}
