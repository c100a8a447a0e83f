/*
 * Shows the notes of one topic in a paged list, with a stateful layout that moves between loading,
 * empty and content. The notes stream is picked and observed in onCreate with the fragment's own
 * lifecycle, so it survives view recreation. Each page is pushed into the adapter through
 * onPagingData. The topic id is handed to the view model only on the first resume. The shared flag
 * hasLoaded keeps the layout on loading until then; after that, the adapter's idle load-state
 * events switch it to content or empty.
 */
package app.handlers

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Observer
import androidx.paging.LoadState
import androidx.paging.PagingData
import app.model.TypedItem
import app.base.BaseActivity
import app.base.TemplateFragment
import app.notelist.NoteListViewModel
import kotlinx.android.synthetic.main.fragment_topic_detail.*
import net.idik.timo.R
import net.idik.timo.ui.home.now.LinearLayoutManager
import net.idik.timo.ui.topic.detail.TopicDetailActivity
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

class TopicDetailFragment : TemplateFragment() {
    /**
     * The pool is shared with other fragments of the same activity through an activity-scoped view
     * model, so row views can be reused across topic pages.
     */
    private val recycledPool: NoteListViewModel by sharedViewModel()

    private val topicDetailViewModel: TopicPageViewModel by viewModel()

    /**
     * The adapter is a fragment-level field and outlives each view. The load-state listener
     * refreshes the layout only when refresh, prepend and append of the source are all idle.
     */
    private val adapter: TopicAdapter by lazy {
        val baseActivity = activity as BaseActivity
        TopicAdapter(baseActivity).apply {
            addLoadStateListener {
                if (it.source.refresh is LoadState.NotLoading && it.source.prepend is LoadState.NotLoading && it.source.append is LoadState.NotLoading) {
                    updateStatefulLayout()
                }
            }
        }
    }
    /**
     * This stays null only when there are no arguments; if the key is missing, Bundle.getLong
     * gives 0.
     */
    private var topicId: Long? = null
    private var hasLoaded = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        topicId = arguments?.getLong("KEY_ID")

        // The paged stream is used only when the host is TopicDetailActivity; any other host gets
        // the plain notes stream.
        val liveData = if (activity is TopicDetailActivity) {
            topicDetailViewModel.getPagedNotesLiveData()
        } else {
            topicDetailViewModel.getNotesLiveData()
        }

        liveData.observe(this, Observer {
            onPagingData(this, it)
        })
    }

    override fun onDestroyView() {
        // The adapter outlives the view, so it is detached here to stop it holding on to the
        // RecyclerView that is being destroyed.
        recyclerView.adapter = null
        super.onDestroyView()
    }

    override fun createContentView(inflater: LayoutInflater, parent: ViewGroup?): View {
        return inflater.inflate(R.layout.fragment_topic_detail, parent, false)
    }

    override fun onResume() {
        super.onResume()
        // Loading starts on first resume only
        if (!hasLoaded) {
            hasLoaded = true
            statefulLayout?.showLoading()
            // Nothing is requested before this point, because the id reaches the view model only
            // here.
            topicDetailViewModel.selectedId.value = topicId
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        recyclerView.layoutManager = LinearLayoutManager()
        recyclerView.setRecycledViewPool(recycledPool.recycledViewPool)
        recyclerView.adapter = adapter

        // When the view is rebuilt after loading, the state comes from the adapter's current
        // items: zero items shows empty, and any other count shows content.
        if (!hasLoaded) {
            statefulLayout.showLoading()
        } else if (adapter.itemCount == 0) {
            statefulLayout.showEmpty()
        } else {
            statefulLayout.showContent()
        }
    }

    private fun updateStatefulLayout() {
        // Idle events that arrive before the first resume are ignored, so the loading state is not
        // replaced by empty. The safe calls cover events that arrive while no view exists.
        if (hasLoaded) {
            when {
                adapter.itemCount > 0 -> statefulLayout?.showContent()
                else -> statefulLayout?.showEmpty()
            }
        }
    }

    companion object {
        /**
         * Shows a page of the topic's notes. The items are notes (NoteWrapper) and their date
         * headers (Section), both TypedItems.
         */
        @JvmStatic
        fun onPagingData(fragment: TopicDetailFragment, data: PagingData<*>) {
            // The stream's element type is not known here, so the data is cast to TypedItem
            // without a check.
            @Suppress("UNCHECKED_CAST")
            fragment.adapter.submitData(fragment.lifecycle, data as PagingData<TypedItem>)
        }
    }
}
