/*
 * Topic selector screen with a layout, an options menu holding an add action, and a show-archived
 * button. Topics are observed in a coroutine launched at construction in the fragment's lifecycle
 * scope. The add action runs addTopic in the view lifecycle scope and reports the item handled;
 * all other items go to the superclass. The view binding, view model and adapter come from
 * delegates and lazies, so they are built on first use.
 */
package net.idik.timo.ui.pages.topic.selector

import android.os.Bundle
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import androidx.lifecycle.lifecycleScope
import base.BaseFragment
import clicks.ClickHelper
import databinding.FragmentTopicSelectorBinding
import fragmentbindings.FragmentViewBinding
import kotlinx.coroutines.launch
import owners.ViewModelOwnerProvider
import resources.IdResources
import resources.LayoutResources
import resources.MenuResources
import selectorproviders.OwnerProducer
import selectorproviders.ViewModelInitializer
import topicselector.BindingFactory

class TopicSelectorFragment : BaseFragment(LayoutResources.fragment_topic_selector) {
    private val viewModelLazy =
        lazy(LazyThreadSafetyMode.NONE, ViewModelInitializer(this, OwnerProducer(this, 6), 5))
    private val viewBinding: FragmentTopicSelectorBinding by FragmentViewBinding.viewBinding(this, BindingFactory(1, 0))
    private val adapterLazy = lazy(ViewModelOwnerProvider(4, this))

    init {
        // Without this request the fragment's onCreateOptionsMenu is not called. Setting it in
        // init makes it hold before the fragment is attached.
        setHasOptionsMenu(true)
        lifecycleScope.launch {
            observeTopics()
        }
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        inflater.inflate(MenuResources.menu_topic_selector, menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == IdResources.action_add) {
            // Runs in the view's scope, so addTopic is cancelled if the view is destroyed, unlike
            // the topic observer that lives in the fragment's scope.
            viewLifecycleOwner.lifecycleScope.launch {
                addTopic()
            }
            // Returning true marks the item as consumed, so it is not dispatched further.
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The binding is read here, after super.onViewCreated, when the view exists. The click
        // handler is tied to the view lifecycle.
        ClickHelper.onClick(viewBinding.showArchivedButton, viewLifecycleOwner, true) {
            onArchivedClicked()
        }
    }
}
