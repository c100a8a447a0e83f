/*
 * Screen listing tips settings in a recycler view fed by a view model flow. Each emitted list is
 * submitted to a shared list adapter.
 */
package net.idik.timo.ui.pages.settings.tips

import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope

import base.BaseActivity

import by.kirich1409.viewbindingdelegate.viewBinding

import kotlinx.coroutines.launch

import net.idik.timo.ui.R
import net.idik.timo.ui.databinding.ContentTipsSettingsBinding

class TipsSettingsActivity : BaseActivity(R.layout.activity_tips_settings) {

    private val viewModel by lazy(LazyThreadSafetyMode.NONE) {
        ViewModelProvider(this)[TipsSettingsViewModel::class.java]
    }

    private val contentViewBinding by viewBinding(ContentTipsSettingsBinding::bind, R.id.recycler_view)

    private val adapter by lazy {
        ListAdapter({ _, itemBinding ->

        }) { _, view, _, binding, _ ->

        }
    }

    init {
        lifecycleScope.launch {
            // Each emission replaces the adapter's list through submitList. The adapter is
            // attached inside the collector, so the recycler view has no adapter until the first
            // list arrives.
            viewModel.getTipsSettings().collect { payload ->
                adapter.run {
                    submitList(payload)

                    contentViewBinding.recyclerView.adapter = this
                }
            }
        }
    }

    companion object

}
