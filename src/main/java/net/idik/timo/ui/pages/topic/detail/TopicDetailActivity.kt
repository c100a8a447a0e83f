/*
 * Shows one topic's detail from a layout, backed by a view model and a detail controller that are
 * created lazily and forced in onCreate. The options menu offers settings, pin and unpin. The pin
 * and unpin items are kept in fields so updateMenu can switch their visibility along with the
 * content and placeholder views. Menu actions read the current topic state and act only when it is
 * a TopicLoadedState. Pin and unpin run through ClickHelper, while settings opens
 * TopicSettingsActivity with the loaded topic's id. A coroutine started at construction observes
 * the topic detail for the activity's lifetime.
 */
package net.idik.timo.ui.pages.topic.detail

import activitybindings.ActivityViewBinding
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import androidx.lifecycle.lifecycleScope
import base.ActivityAnnotation
import base.BaseActivity
import clicks.ClickHelper
import controllers.DetailController
import databinding.ActivityTopicDetailBinding
import guide.GuideStatusUtil
import incognito.IncognitoHolder
import incognito.IncognitoOnState
import inflaters.ViewBindingInflater
import initializers.ViewModelLazyInitializer
import kotlinx.coroutines.launch
import net.idik.timo.ui.pages.topic.settings.TopicSettingsActivity
import producers.ValueProducer
import providers.LazyInitializer
import resources.IdResources
import resources.LayoutResources
import resources.MenuResources
import states.TopicLoadedState
import viewmodels.TopicDetailViewModel

@ActivityAnnotation
class TopicDetailActivity : BaseActivity(LayoutResources.activity_topic_detail) {
    private val viewModelLazy =
        lazy(LazyThreadSafetyMode.NONE, LazyInitializer(this, ValueProducer(20, this), 3))

    private val viewBinding: ActivityTopicDetailBinding by ActivityViewBinding.viewBinding(
        this,
        ViewBindingInflater(IdResources.topic_detail_root_view, 19)
    )

    private val detailControllerLazy = lazy(LazyThreadSafetyMode.NONE, ViewModelLazyInitializer(this, 22))

    /**
     * Both stay null until onCreateOptionsMenu runs. updateMenu uses safe calls, so before the
     * menu exists it only changes the two views.
     */
    private var unpinMenuItem: MenuItem? = null
    private var pinMenuItem: MenuItem? = null

    /**
     * Casts on every read, so a lazy that produced another type fails here with
     * ClassCastException.
     */
    private val viewModel: TopicDetailViewModel
        get() = viewModelLazy.value as TopicDetailViewModel

    private val detailController: DetailController
        get() = detailControllerLazy.value as DetailController

    init {
        // Started in the constructor, before onCreate, and cancelled with the activity's lifecycle
        // scope.
        lifecycleScope.launch {
            observeTopicDetail()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        GuideStatusUtil.initialize(this)
        // Touch the lazy values so they are created while the screen is set up.
        viewModel
        detailController
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(MenuResources.menu_topics_item, menu)
        unpinMenuItem = menu.findItem(IdResources.action_unpin)
        pinMenuItem = menu.findItem(IdResources.action_pin)
        // Applies the current state when the menu is built. If the topic has not loaded yet, the
        // items keep the visibility set in the menu resource until updateMenu runs.
        val flow = viewModel.state.topicFlow.value
        val holder = (flow as? TopicLoadedState)?.holder
        if (holder != null) {
            updateMenu(holder)
        }

        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == IdResources.action_settings) {
            // Settings does nothing while the topic is not loaded, because the safe cast yields
            // null.
            val flow = viewModel.state.topicFlow.value
            (flow as? TopicLoadedState)?.holder?.let {
                startActivity(TopicSettingsActivity.intentFor(this, it.id))
            }
        } else if (item.itemId == IdResources.action_unpin) {
            // Pin and unpin go through ClickHelper with the same arguments and differ only in the
            // view model call.
            ClickHelper.launchAction(this, this, true) {
                viewModel.unpin()
            }
        } else if (item.itemId == IdResources.action_pin) {
            ClickHelper.launchAction(this, this, true) {
                viewModel.pin()
            }
        }
        // Every branch falls through to the superclass, so even handled items return whatever it
        // returns.
        return super.onOptionsItemSelected(item)
    }

    /**
     * Has three outcomes. With incognito on, content is hidden, the placeholder is shown and both
     * pin items are hidden. Otherwise, a non-null pin shows content and unpin only. A null pin
     * hides content and shows pin only. Outside incognito, exactly one of pin and unpin is
     * visible.
     */
    private fun updateMenu(holder: IncognitoHolder) {
        if (holder.state is IncognitoOnState) {
            viewBinding.content.visibility = View.GONE
            viewBinding.placeholder.visibility = View.VISIBLE
            unpinMenuItem?.isVisible = false
            pinMenuItem?.isVisible = false
        } else {
            viewBinding.placeholder.visibility = View.GONE
            if (holder.info.pin != null) {
                viewBinding.content.visibility = View.VISIBLE
                unpinMenuItem?.isVisible = true
                pinMenuItem?.isVisible = false
            } else {
                viewBinding.content.visibility = View.GONE
                pinMenuItem?.isVisible = true
                unpinMenuItem?.isVisible = false
            }
        }
    }

    companion object
}
