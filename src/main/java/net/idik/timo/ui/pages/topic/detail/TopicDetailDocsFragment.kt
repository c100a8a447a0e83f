/*
 * Lists a topic's documents in a RecyclerView and offers a decrypt button that calls decrypt on
 * the view model. The adapter is attached in onViewCreated and detached in onDestroyView before
 * the base teardown, so the RecyclerView does not hold the adapter past the view's life. The view
 * model and the adapter are read through lazies and cast on each access. A coroutine launched at
 * construction observes the docs.
 */
package net.idik.timo.ui.pages.topic.detail

import adapters.TopicDocsAdapter
import android.os.Bundle
import android.view.View
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import base.BaseLayoutFragment
import clicks.ClickHelper
import fragmentproviders.FragmentLazyInitializer
import fragmentproviders.FragmentValueProducer
import kotlinx.coroutines.launch
import producers.ValueProducer
import resources.IdResources
import resources.LayoutResources
import viewmodels.TopicDetailViewModel

class TopicDetailDocsFragment : BaseLayoutFragment(LayoutResources.fragment_topic_page) {
    private val viewModelLazy =
        lazy(LazyThreadSafetyMode.NONE, FragmentLazyInitializer(this, FragmentValueProducer(this, 28), 27))
    private val parentViewModelLazy =
        lazy(LazyThreadSafetyMode.NONE, FragmentLazyInitializer(this, FragmentValueProducer(this, 29), 28))
    /**
     * Uses the default synchronized lazy, unlike the two view model lazies.
     */
    private val adapterLazy = lazy(ValueProducer(21, this))

    private val viewModel: TopicDetailViewModel
        get() = viewModelLazy.value as TopicDetailViewModel

    private val adapter: TopicDocsAdapter
        get() = adapterLazy.value as TopicDocsAdapter

    init {
        lifecycleScope.launch {
            observeTopicDocs()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        view.findViewById<RecyclerView>(IdResources.recyclerView).adapter = adapter
        val decryptButton = view.findViewById<View>(IdResources.decryptButton)
        // Bound to viewLifecycleOwner, so click handling follows the view's lifecycle rather than
        // the fragment's.
        ClickHelper.onClick(decryptButton, viewLifecycleOwner, true) {
            viewModel.decrypt()
        }
    }

    override fun onDestroyView() {
        // view can already be null here; the safe calls then skip the detach.
        view?.findViewById<RecyclerView>(IdResources.recyclerView)?.adapter = null
        super.onDestroyView()
    }
}
