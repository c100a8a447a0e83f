/*
 * Hosts the main topic screen: a toolbar menu, pull-to-refresh sync, topic tabs over a view pager,
 * and note search. The topic list from syncViewModel rebuilds the pager. The selected page's topic
 * goes into topicViewModel.topicsLiveData, whose observer passes its id to noteViewModel through
 * onTopicChanged. Search text goes to topicViewModel.setSearchQuery, and the results that come
 * back are loaded into a SearchResultAdapter and filtered by the current text. All observers are
 * bound to viewLifecycleOwner, so they are set up again each time the view is created.
 */
package app.handlers

import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewpager.widget.ViewPager
import app.base.BaseActivity
import app.base.BaseFragment
import app.biometric.DataAccessGuard
import app.gallery2.NoteEditViewModel
import androidx.appcompat.view.menu.MenuBuilder
import app.model2.Note
import app.model2.Topic
import app.refresh.SyncRefreshHeader
import app.search.SearchItem
import app.search.SearchResultAdapter
import app.topic.manage.TopicManageViewModel
import app.rx.bindLifecycle
import app.rx.subscribeOnComplete
import app.rx.subscribeNext
import extensions.throttleClicks
import com.lapism.searchview.Search
import io.reactivex.android.schedulers.AndroidSchedulers
import kotlinx.android.synthetic.main.fragment_topic_2.*
import net.idik.timo.R
import net.idik.timo.ui.editor.EditorActivity
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.sharedViewModel

class TopicListFragment2 : BaseFragment() {

    companion object {
        @JvmStatic
        fun onTopicChanged(fragment: TopicListFragment2, topic: Topic?) {
            // The id is null when no topic is selected. This includes the trailing "+" page, which
            // maps to no topic.
            fragment.noteViewModel.selectedNoteId.value = topic?.id
        }
    }

    private val topicViewModel: NoteSyncViewModel by sharedViewModel()

    private val noteViewModel: NoteEditViewModel by sharedViewModel()

    private val syncViewModel: TopicManageViewModel by sharedViewModel()

    private val dialogViewModel: DataAccessGuard by inject()

    /**
     * This holds the last list applied to the pager. It maps page positions to topics and lets a
     * re-emitted equal list be skipped.
     */
    private var topics: List<Topic>? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_topic_2, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (activity as BaseActivity?)?.let { activity ->
            avatarImageView.setOnClickListener(ProfileClickListener(this))

            toolbar.inflateMenu(R.menu.menu_topic_top)
            // Search opens the search view and settings opens the settings screen.
            toolbar.setOnMenuItemClickListener(MenuItemListener(this, activity))
        }

        swipeRefreshLayout.setRefreshHeader(SyncRefreshHeader(syncProgressBarContainer))
        swipeRefreshLayout.setOnRefreshListener {
            // doFinally ends the refresh animation on both error and completion. On completion the
            // refresh is also marked successful and the success message is shown. The safe calls
            // allow for a view that is already gone.
            topicViewModel.syncRepository.sync()
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally { swipeRefreshLayout?.finishRefresh() }
                .bindLifecycle(activity)
                .subscribeOnComplete {
                    swipeRefreshLayout?.finishRefresh(true)
                    ShowSyncSuccess(this@TopicListFragment2).invoke()
                }
        }

        // The long click is not consumed, so false is returned, when topics have not loaded, the
        // position has no topic, or there is no activity.
        tabLayout.setOnTabLongClickedListener { _, position ->
            val topic = (syncViewModel.getTopics().value ?: return@setOnTabLongClickedListener false).getOrNull(
                position
            ) ?: return@setOnTabLongClickedListener false
            val ctx = activity ?: return@setOnTabLongClickedListener false

            com.kennyc.bottomsheet.a_2.c_2(ctx).run {
                if (com.google.firebase.a_2.ˆ(ctx)) {
                    ʻ()
                }

                // The topic menu is inflated into a standalone MenuBuilder. The menu, the
                // long-clicked topic and a TopicMenuListener are then passed to the calls below.
                val menu = MenuBuilder(ctx)
                MenuInflater(ctx).inflate(R.menu.menu_topic, menu)
                ʾ(menu)
                ʼ(topic)
                ʽ(TopicMenuListener(this@TopicListFragment2))
                ˈ()
            }

            // Returning true consumes the long click.
            true
        }

        topicViewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {
            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            }

            override fun onPageSelected(position: Int) {
                // getOrNull gives null for the trailing "+" page, so selecting it clears the
                // current topic.
                topicViewModel.topicsLiveData.value = topics?.getOrNull(position)
            }
        })

        val adapter = SearchResultAdapter(activity).apply {
            setClickListener { item ->
                val note = item.tag as Note

                // The editor launch is wrapped in a lambda so the same code runs either right away
                // or as the access callback.
                val dataAccess = {
                    startActivity(
                        EditorActivity.IntentFactory.createIntent(requireActivity(), note)
                    )
                }

                // Notes of type 1 are opened only after access has been granted
                if (note.type == 1) {
                    // The editor opens only through onResult. If that callback is never called,
                    // nothing is opened.
                    dialogViewModel.requestAccess(requireActivity(), onResult = dataAccess)
                } else {
                    dataAccess()
                }
            }
        }

        searchView.setAdapter(adapter)
        searchView.setVersion(4001)
        searchView.setLogo(1002)

        searchView.setOnQueryTextListener(object : Search.OnQueryTextListener {
            override fun onQueryTextChange(newText: CharSequence) {
                topicViewModel.setSearchQuery(newText)
            }

            override fun onQueryTextSubmit(query: CharSequence): Boolean {
                // Returning false leaves the submit unhandled here; results already follow the
                // text as it changes.
                return false
            }
        })

        searchView.setOnOpenCloseListener(object : Search.OnOpenCloseListener {
            override fun onOpen() {
                // Passing null first means the next call never repeats the previous value. A
                // search reopened with unchanged text is therefore still a new query.
                topicViewModel.setSearchQuery(null)
                topicViewModel.setSearchQuery(searchView.text)
            }

            override fun onClose() {
            }
        })

        topicViewModel.userLiveData.observe(viewLifecycleOwner) { user ->
            avatarImageView.updateUI(user)
        }

        // The notes found for the query become the adapter's items, filtered by the current text;
        // the search view hears when the filtering is done and shows the rows.
        topicViewModel.getSearchQuery().observe(viewLifecycleOwner) { items ->
            @Suppress("UNCHECKED_CAST")
            adapter.setAllItems(items as List<SearchItem>)
            // The search view is passed to the filter as its listener, which is what lets it show
            // the filtered rows.
            adapter.filter.filter(searchView.text, searchView)
        }

        syncViewModel.getTopics().observe(viewLifecycleOwner) { data ->
            if (topics == data) return@observe
            topics = data

            data?.also {
                // The index is clamped to data.size, which is the trailing "+" page. For example,
                // with 3 topics and current item 5, index 3 is used, and getOrNull(3) publishes
                // null.
                val selectedIndex = topicViewPager.currentItem.let { index ->
                    if (index > data.size) data.size else index
                }

                // A new adapter is built for each new list, and the page position is restored
                // afterwards.
                topicViewPager.adapter = TopicPagerAdapter(childFragmentManager, data)

                // The topic is published directly rather than relying on the page change listener.
                topicViewModel.topicsLiveData.value = data.getOrNull(selectedIndex)

                topicViewPager.setCurrentItem(selectedIndex, false)
                // The tabs are bound again so they follow the new adapter's pages and titles.
                tabLayout.setViewPager(topicViewPager)
            }
        }

        topicListButton.throttleClicks(viewLifecycleOwner).subscribeNext {
            // Clicks are throttled, and each one sets pageNumber back to 0.
            topicViewModel.pageNumber.value = 0
        }

        topicViewModel.topicsLiveData.observe(viewLifecycleOwner) { topic ->
            onTopicChanged(this, topic)
        }
    }
}
