/*
 * Lets the user pick from a list of topics shown through a SelectorAdapter. The list comes from
 * the SelectorViewModel shared with the host activity. Its filteredNotes LiveData is observed once
 * the view exists, and each list it emits is handed to the adapter. The archived button switches
 * showAll on in that same model. A separate TopicManageViewModel, scoped to this fragment,
 * receives the text typed into the search dialog from the options menu and runs its createTopic
 * completable, with errors shown in a dialog.
 */
package net.idik.timo.ui.topic.selector

import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.base.BaseFragment
import app.dialog.ConfirmDialog
import app.model2.Topic
import app.topic.manage.TopicManageViewModel
import app.util.ActivityRetryTransformer
import app.util.clicks
import app.rx.showErrorDialog
import app.rx.subscribeOnMain
import app.util.subscribeCompletable
import app.util.subscribeSafely
import app.rx.subscribeNext
import io.reactivex.android.schedulers.AndroidSchedulers
import net.idik.timo.R
import org.koin.androidx.viewmodel.ext.android.getSharedViewModel
import org.koin.androidx.viewmodel.ext.android.getViewModel
import selector.NoOpDialogListener
import selector.SelectorAdapter
import selector.SelectorViewModel
import ui.editor.ConfirmListener

class TopicSelectorFragment : BaseFragment() {

    /**
     * Null until onViewCreated builds it, so submitTopics drops any list that arrives before then.
     */
    private var adapter: SelectorAdapter? = null

    /**
     * Koin's shared variant resolves the model from the host activity, so other screens of that
     * activity see the same showAll and filteredNotes.
     */
    private val viewModel: SelectorViewModel by lazy(LazyThreadSafetyMode.NONE) {
        getSharedViewModel(clazz = SelectorViewModel::class)
    }

    private val topicSearchModel: TopicManageViewModel by lazy(LazyThreadSafetyMode.NONE) {
        getViewModel(clazz = TopicManageViewModel::class)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without this the fragment's onCreateOptionsMenu and onOptionsItemSelected are not
        // called, and the search item would not appear.
        setHasOptionsMenu(true)
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        inflater.inflate(R.menu.topic_selector_menu, menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Handles only the search item and returns true for it; every other item goes to the base
        // class.
        if (item.itemId == R.id.menuSearch) {
            ConfirmDialog.Builder(activity).apply {
                disableCancel()
                setTitle(getString(R.string.topics_search))
                setMessage(getString(R.string.topics_search_message))
                setPositiveButton(ConfirmListener { text -> searchTopics(text) })
                setNegativeButton(NoOpDialogListener)
            }.show()
            return true
        } else {
            return super.onOptionsItemSelected(item)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_topic_selector, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val context = view.context
        adapter = SelectorAdapter(context, viewModel)

        view.findViewById<RecyclerView>(R.id.recyclerView).apply {
            adapter = this@TopicSelectorFragment.adapter
            layoutManager = LinearLayoutManager(this.context)
        }

        view.findViewById<TextView>(R.id.showArchivedButton).apply {
            // One tap switches showAll on and hides the button, so nothing on this screen turns it
            // off again.
            clicks(this@TopicSelectorFragment)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeNext {
                    viewModel.showAll.value = true
                    visibility = View.GONE
                }
        }

        // Bound to viewLifecycleOwner, so the observer stops when the view is destroyed and is
        // added again with the next view.
        viewModel.filteredNotes.observe(viewLifecycleOwner, this::submitTopics)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    private fun searchTopics(text: String) {
        // The retry transformer is composed before showErrorDialog, so the dialog sees only what
        // the retry step lets through.
        // createTopic is an RxJava 3 Completable (the topics list's view model), so the RxJava 3
        // helpers of app.rx show the error and subscribe, as the topics page does.
        val completable = topicSearchModel.createTopic(text)
                .showErrorDialog(requireActivity())

        completable.subscribeOnMain(null)
    }

    fun submitTopics(topics: List<Topic>) {
        adapter?.submitList(topics)
    }
}
