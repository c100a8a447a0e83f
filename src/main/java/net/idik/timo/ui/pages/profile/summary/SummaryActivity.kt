/*
 * Summary screen that shows yearly and monthly earnings and expenditure totals, plus a per-month
 * chart. Its initializer starts one coroutine per view-model flow on lifecycleScope, and each
 * collector writes its latest value straight into a bound view. Monetary totals are formatted with
 * digit grouping. The chart takes its data from the expenditure flow and its axis data from the
 * income flow.
 */
package net.idik.timo.ui.pages.profile.summary

import android.os.Bundle
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import base.BaseActivity
import java.text.DecimalFormat
import kotlinx.coroutines.launch
import net.idik.timo.ui.R
import net.idik.timo.ui.databinding.ContentSummaryBinding
import summary.SummaryViewModel
import util.debounceClick
import viewbinding.viewBinding

class SummaryActivity : BaseActivity(R.layout.activity_summary) {

    /**
     * No locking is needed because the flows are collected on lifecycleScope, which dispatches on
     * the main thread.
     */
    private val viewModelLazy: SummaryViewModel by lazy(LazyThreadSafetyMode.NONE) {
        ViewModelProvider(this)[SummaryViewModel::class.java]
    }

    val viewBinding by viewBinding(ContentSummaryBinding::bind, R.id.contentRoot)

    /**
     * Groups digits and drops fractions. For example, 1234567 becomes "1,234,567", using the
     * locale's grouping separator.
     */
    private val numberFormat = DecimalFormat("###,###,###")

    companion object {}

    /**
     * Collection is tied to lifecycleScope, so these coroutines are cancelled when the activity is
     * destroyed.
     */
    init {
        lifecycleScope.launch { viewModelLazy.expenditurePerMonthAxisData.collect {
            viewBinding.expenditureAndEarningsChart.data = it
        } }

        lifecycleScope.launch { viewModelLazy.incomePerMonthAxisData.collect {
            viewBinding.expenditureAndEarningsChart.axisData = it
            // A redraw is requested only here, after the axis data changes; the data collector
            // above does not invalidate the chart.
            viewBinding.expenditureAndEarningsChart.invalidate()
        } }

        lifecycleScope.launch { viewModelLazy.earningsYearly.collect {
            viewBinding.earningsYearly.text = numberFormat.format(it)
        } }

        lifecycleScope.launch { viewModelLazy.expenditureYearly.collect {
            viewBinding.expenditureYearly.text = numberFormat.format(it)
        } }

        lifecycleScope.launch { viewModelLazy.earningsYearly.collect {
            viewBinding.earningsYearly.text = numberFormat.format(it)
        } }

        lifecycleScope.launch { viewModelLazy.earningsThisMonth.collect {
            viewBinding.earningsMonthly.text = numberFormat.format(it)
        } }

        lifecycleScope.launch { viewModelLazy.expenditureThisMonth.collect {
            viewBinding.expenditureMonthly.text = numberFormat.format(it)
        } }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewBinding.dataRecoveryButton.debounceClick(this, false) {
        }
    }
}
