/*
 * Builds the topic settings screen, with click handlers on the title, security and incognito rows,
 * a checked-change listener on the incognito switch, and a delete action in the options menu. A
 * save job is launched in the lifecycle scope from the constructor, so it starts before onCreate
 * runs. The delete job is launched only when the delete item is chosen. Every handler and job is
 * handed this activity, and that is how they reach its view model and binding.
 */
package net.idik.timo.ui.pages.topic.settings

import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch
import res.IdResources
import res.LayoutResources
import res.MenuResources
import base.ActivityAnnotation
import base.BaseActivity
import owner.ViewModelOwnerProvider
import viewmodel.ViewModelLazyInitializer
import click.ClickHelper
import binding.ActivityViewBinding
import actions.ViewBindingInflater
import databinding.SettingsBinding
import topic.TopicSettingsViewModel
import topicsettings.TopicSettingsSaveJob
import topicsettings.TopicSettingToggleJob
import topicsettings.TopicDeleteJob
import topictitle.TopicTitleEditJob
import listener.CheckedChangeListener

@ActivityAnnotation
class TopicSettingsActivity : BaseActivity(LayoutResources.activity_topic_settings) {

    /**
     * Created on first access with no locking, so it must only be read from the main thread.
     */
    val viewModel: TopicSettingsViewModel by lazy(
        LazyThreadSafetyMode.NONE,
        ViewModelLazyInitializer(this, ViewModelOwnerProvider(25, this), 8)
    )
    val viewBinding: SettingsBinding by ActivityViewBinding.viewBinding(
        this, ViewBindingInflater(IdResources.contentRoot, 24)
    )

    /**
     * This runs once per activity instance, before onCreate. The coroutine is tied to
     * lifecycleScope, so it is cancelled when the activity is destroyed.
     */
    init {
        lifecycleScope.launch(block = TopicSettingsSaveJob(this, null))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewBinding.run {
            // The third argument is true only for the security row; the title and incognito rows
            // pass false.
            ClickHelper.clickShortcut(
                titleItem, this@TopicSettingsActivity, false,
                TopicTitleEditJob(this@TopicSettingsActivity, null, 8)
            )

            // The security and incognito rows share one toggle job type and are told apart only by
            // its last argument, 0 for security and 1 for incognito.
            ClickHelper.clickShortcut(
                securityItem, this@TopicSettingsActivity, true,
                TopicSettingToggleJob(this@TopicSettingsActivity, null, 0)
            )

            ClickHelper.clickShortcut(
                incognitoModeItem, this@TopicSettingsActivity, false,
                TopicSettingToggleJob(this@TopicSettingsActivity, null, 1)
            )

            incognitoSwitch.setOnCheckedChangeListener(CheckedChangeListener(2, this@TopicSettingsActivity))
        }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(MenuResources.menu_topic_settings, menu)
        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean = when (item.itemId) {
        // The handler returns true at once to mark the item consumed, while the delete job runs
        // asynchronously and may still be in progress.
        IdResources.action_delete -> true.also {
            // 删除话题
            lifecycleScope.launch(block = TopicDeleteJob(this, null))
        }
        else -> super.onOptionsItemSelected(item)
    }

    companion object
}
