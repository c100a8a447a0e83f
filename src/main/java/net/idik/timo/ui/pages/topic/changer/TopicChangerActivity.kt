/*
 * Shows the topic changer screen from a layout resource. It starts observing the topic changer in
 * a coroutine launched at construction, whose lifetime follows the activity's lifecycle scope.
 */
package net.idik.timo.ui.pages.topic.changer

import androidx.lifecycle.lifecycleScope
import base.ActivityAnnotation
import base.BaseActivity
import initializers.ViewModelLazyInitializer
import kotlinx.coroutines.launch
import producers.ValueProducer
import providers.LazyInitializer
import resources.LayoutResources

@ActivityAnnotation
class TopicChangerActivity : BaseActivity(LayoutResources.activity_topic_changer) {
    private val viewModelLazy = lazy(LazyThreadSafetyMode.NONE, ViewModelLazyInitializer(this, 21))
    /**
     * Like the view model lazy, this is built on first read without locking, so it must only be
     * read from the main thread.
     */
    private val pageControllerLazy =
        lazy(LazyThreadSafetyMode.NONE, LazyInitializer(this, ValueProducer(10, this), 2))

    init {
        // Launched from init, before onCreate runs, and cancelled when the activity's lifecycle
        // scope ends.
        lifecycleScope.launch {
            observeTopicChanger()
        }
    }
}
