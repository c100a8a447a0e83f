/*
 * Shows the incognito-mode setting, with its on/off switch placed in the action view of a toolbar
 * menu item rather than in the layout. A load job starts at construction, but the switch exists
 * only after onCreateOptionsMenu inflates the menu. syncSwitchState does nothing until both the
 * switch and a success state exist. Because of that, it has to run again after whichever of the
 * two arrives second.
 */
package net.idik.timo.ui.pages.topic.settings.incognito

import android.view.Menu
import androidx.appcompat.widget.SwitchCompat
import androidx.lifecycle.lifecycleScope
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.launch
import res.IdResources
import res.LayoutResources
import res.MenuResources
import base.ActivityAnnotation
import base.BaseActivity
import owner.ViewModelOwnerProvider
import viewmodel.ViewModelLazyInitializer
import actions.ViewBindingInflater
import binding.ActivityViewBinding
import switcher.SwitchListener
import mode.IncognitoOnState
import incognito.IncognitoLoadJob
import state.IncognitoSuccessState
import model.IncognitoViewModel
import incognito.SwitchChangeListener

@ActivityAnnotation
class TopicIncognitoModeSettingActivity : BaseActivity(LayoutResources.activity_topic_incognito_mode_setting) {

    val viewModel: IncognitoViewModel by lazy(
        LazyThreadSafetyMode.NONE,
        ViewModelLazyInitializer(this, ViewModelOwnerProvider(29, this), 9)
    )
    private val viewBinding by ActivityViewBinding.viewBinding(
        this, ViewBindingInflater(IdResources.content_root, 27)
    )

    /**
     * Stays null until the menu is inflated. It remains null if the item has no action view or the
     * view holds no switcher id.
     */
    var incognitoSwitch: SwitchCompat? = null

    init {
        lifecycleScope.launch(block = IncognitoLoadJob(this, null))
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(MenuResources.menu_topic_incognito_setting, menu)
        val actionView = menu.findItem(IdResources.action_switch).actionView
        incognitoSwitch = actionView?.findViewById(IdResources.switcher)
        syncSwitchState()
        return super.onCreateOptionsMenu(menu)
    }

    fun syncSwitchState() {
        // 将真实值反馈给switch
        val switch = incognitoSwitch
        // isChecked is assigned before the new listener is attached, so this assignment is not
        // reported to that listener.
        if (switch != null && viewModel.state.flow.value is IncognitoSuccessState) {
            // The switch is shown on only when the held value is an IncognitoOnState. Any other
            // value, or a null holder, leaves it off.
            switch.isChecked = (viewModel.state.flow.value as? IncognitoSuccessState)?.holder?.get() is IncognitoOnState
            // 监听器持有对自身的引用
            val listenerRef = Ref.ObjectRef<SwitchListener>()
            val listener = SwitchListener(this, switch, listenerRef, 9)
            listenerRef.element = listener
            switch.setOnCheckedChangeListener(SwitchChangeListener(listener, 0))
        }
    }

    companion object
}
