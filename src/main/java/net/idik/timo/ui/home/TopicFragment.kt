/*
 * Shows the notes of one topic in a stateful layout and loads them only the first time the page
 * becomes visible. onCreate builds the adapter, reads the topic id and marks the fragment ready.
 * setUserVisibleHint either posts loadData at once or sets a pending flag that onCreate acts on
 * later. onViewCreated picks the loading, empty or content state from whether a load has started
 * and how many items the adapter holds. The RecyclerView is built once per fragment and detached
 * in onDestroyView so it can be reused when the view is recreated.
 */
package net.idik.timo.ui.home

import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Lifecycle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.gturedi.views.StatefulLayout
import io.reactivex.android.schedulers.AndroidSchedulers
import net.idik.timo.R
import net.idik.timo.ui.base.BaseActivity
import net.idik.timo.ui.base.BaseStatefulFragment
import net.idik.timo.ui.editor.NoteMenuViewModel
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

class TopicFragment : BaseStatefulFragment() {
    companion object {
        const val KEY_ID = "KEY_ID"
    }

    private val viewModel: HomeViewModel by sharedViewModel()

    private val noteMenuViewModel: NoteMenuViewModel by viewModel()

    /**
     * Created on first access, which must come after onCreate, because reading the lateinit
     * adapter any earlier throws.
     */
    private val recyclerView by lazy {
        RecyclerView(activity!!).also {
            it.layoutManager = LinearLayoutManager(activity)
            it.adapter = adapter
        }
    }

    private lateinit var adapter: NoteAdapter
    var topicId: Long? = null
    private var hasLoadData = false
    private var readyForLoadingData = false
    private var pendingLoadData = false

    override fun onCreateContentView(inflater: LayoutInflater, container: ViewGroup, savedInstanceState: Bundle?): View? {
        return recyclerView
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        adapter = NoteAdapter(activity as BaseActivity, viewModel, noteMenuViewModel)
        // Bundle.getLong returns 0 for a missing key, so topicId is null only when there are no
        // arguments.
        topicId = arguments?.getLong(KEY_ID)
        readyForLoadingData = true

        if (pendingLoadData) {
            // Posting defers the load until onCreate has returned.
            Handler().post { loadData() }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        if (!hasLoadData) {
            statefulLayout.showLoading()
        } else {
            // After a load has started, a recreated view reuses the adapter's items instead of
            // loading again.
            if (adapter.itemCount == 0) {
                statefulLayout.showEmpty()
            } else {
                statefulLayout.showContent()
            }
        }
    }

    private fun loadData() {
        // Set before the work is wired up, so later visibility changes never start another load.
        hasLoadData = true
        pendingLoadData = false

        // Notes for topicId pass through NotesLoadFunction, and the results are observed on the
        // main thread.
        val notes = m.a.a.a.d1.l.b1.a.a(viewModel.getNotes(topicId))
                .a(NotesLoadFunction(this))
                .observeOn(AndroidSchedulers.mainThread())
        val mappedNotes = m.a.a.a.d1.l.b1.a.b(m.a.a.a.d1.l.b1.a.a(
                m.a.a.a.d1.l.b1.a.a(notes, this, Lifecycle.Event.ON_DESTROY), activity))
                .flatMapSingle(NoteListMapper(this))
        m.a.a.a.d1.l.b1.a.a(m.a.a.a.d1.l.b1.a.b(mappedNotes), NoteListConsumer(this))
    }

    private val statefulLayout: StatefulLayout
        get() = view!!.findViewById(R.id.statefulLayout)

    override fun onDestroyView() {
        (recyclerView.parent as ViewGroup).removeView(recyclerView)
        super.onDestroyView()
    }

    /**
     * This can be called before onCreate, so the load is only marked pending until the adapter and
     * topic id exist.
     */
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        if (isVisibleToUser && !hasLoadData) {
            if (readyForLoadingData) {
                Handler().post { loadData() }
            } else {
                pendingLoadData = true
            }
        }
    }
}
