/*
 * Shows the cloud service settings, with a toolbar switch that reflects the view model's checked
 * state and three buttons that start sync and subscription jobs. Two coroutines start from the
 * constructor on the lifecycle scope, one to load and one to collect. The switch exists only after
 * the options menu is inflated, so actionSwitch stays null until then.
 */
package net.idik.timo.ui.pages.profile.cloudservice

import android.os.Bundle
import android.view.Menu
import android.view.MenuInflater
import android.view.View
import androidx.appcompat.widget.SwitchCompat
import androidx.lifecycle.lifecycleScope
import base.BaseFragment
import bindinginflate.ViewBindingInflater
import cloudmodel.CloudServiceViewModel
import cloudstate.CheckedState
import cloudtasks.CloudServiceCollectBlock
import cloudtasks.CloudServiceLoadBlock
import cloudtasks.GoToSubscriptionBlock
import fragmentbinding.fragmentViewBinding
import jobs.TopicTitleEditJob
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.launch
import net.idik.timo.ui.R
import net.idik.timo.ui.databinding.FragmentCloudServiceBinding
import switchadapter.SwitchChangeListener
import switching.SwitchListener
import viewclick.clickWithoutChecked
import vmowner.OwnerInfo
import vmowner.ViewModelInitializer

class CloudServiceFragment : BaseFragment(R.layout.fragment_cloud_service) {

    /**
     * With LazyThreadSafetyMode.NONE there is no locking, so the view model must be first read on
     * the main thread.
     */
    private val viewModel: CloudServiceViewModel by lazy(
        LazyThreadSafetyMode.NONE,
        ViewModelInitializer(this, OwnerInfo(this, 9), 8)
    )
    private val viewBinding: FragmentCloudServiceBinding by fragmentViewBinding(ViewBindingInflater(R.id.root, 29))
    private var actionSwitch: SwitchCompat? = null
    private var isSwitchChecked = false

    init {
        lifecycleScope.launch(block = CloudServiceLoadBlock(this, null))
        lifecycleScope.launch(block = CloudServiceCollectBlock(this, null))
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        inflater.inflate(R.menu.menu_cloud_service, menu)
        // If the menu item has no action view or that view has no switcher, this is null, and both
        // actionSwitch and the listener stay unset.
        val switcher = menu.findItem(R.id.action_switch).actionView?.findViewById<SwitchCompat>(R.id.switcher)
        actionSwitch = switcher
        if (switcher != null) {
            // Any state that is not a CheckedState counts as off; for example, CheckedState with
            // checked = true turns the switch on. Setting this before the listener is attached
            // keeps the initial value from firing it.
            switcher.isChecked = (viewModel.stateFlow.value as? CheckedState)?.checked ?: false
            // The listener gets a reference to itself
            val listenerRef = Ref.ObjectRef<SwitchListener>()
            // The Ref is still empty while the listener is built and is filled only on the next
            // line, so the listener must not read element inside its own constructor.
            val listener = SwitchListener(this, switcher, listenerRef, 10)
            listenerRef.element = listener
            switcher.setOnCheckedChangeListener(SwitchChangeListener(listener, 3))
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        
        viewBinding.syncNowButton.clickWithoutChecked(this, false, TopicTitleEditJob(this, null, 10))
        
        // The two subscription buttons share GoToSubscriptionBlock and are told apart only by its
        // last argument, 0 or 1.
        viewBinding.goToSubscriptionButton.clickWithoutChecked(this, false, GoToSubscriptionBlock(this, null, 0))
        
        viewBinding.subscriptionButton.clickWithoutChecked(this, false, GoToSubscriptionBlock(this, null, 1))
    }
}
