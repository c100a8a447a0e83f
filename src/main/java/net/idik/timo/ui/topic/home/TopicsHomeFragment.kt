/*
 * Shows the topic list in a RecyclerView backed by DownloadAdapter, with drag reordering and
 * sections set up through ItemTouchConfigurator. Any change to the adapter's data marks a refresh
 * as pending. On the next onPause the adapter's items are written back through TopicSection on the
 * io scheduler, and the flag is cleared on the main thread once that succeeds. The add menu item
 * opens an InputDialog for a new topic name. viewModel.events is observed for the lifetime of the
 * fragment's view.
 */
package net.idik.timo.ui.topic.home

import app.gallery.ActionObserver
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.base.BaseActivity
import app.base.BaseFragment
import com.google.firebase.a_2
import com.gturedi.views.StatefulLayout
import dialog.InputDialog
import dragdrop.ItemTouchConfigurator
import dragdrop.SortableAdapter
import net.idik.timo.R
import app.util.ActivityRetryTransformer
import io.reactivex.Completable
import io.reactivex.android.schedulers.AndroidSchedulers
import ui.adapter.DownloadAdapter
import ui.adapter.TopicsHomeCallback
import ui.adapter.TopicsHomeNoopCallback
import topics.TopicSection
import topics.TopicsViewModel

class TopicsHomeFragment : BaseFragment() {
  companion object {
    const val ZERO = 0
  }

  /**
   * Set in onViewCreated. onPause reads it only while refreshPending is true, and only this
   * adapter's listener sets that, so it is initialized by then.
   */
  lateinit var adapter: DownloadAdapter
  /**
   * Cleared only after a successful save, so a failed save leaves it true and the next onPause
   * tries again.
   */
  private var refreshPending = false
  val viewModel: TopicsViewModel by lazy(LazyThreadSafetyMode.NONE) {
    a_2.ʿ(this, TopicsViewModel::class)
  }
  private val adapterListener = object : SortableAdapter.Listener<Any> {
    override fun onDataChanged(data: Any?) = setRefreshPending(true)
    // Selection is ignored; only data changes matter here.
    override fun onItemSelected(item: Any) {
    }
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    // Without this the fragment's onCreateOptionsMenu and onOptionsItemSelected are not called.
    setHasOptionsMenu(true)
  }

  override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
      inflater.inflate(R.layout.topics_home_fragment, container, false)

  private fun handleMenuItem(item: MenuItem): Boolean {
    // A detached fragment, whose activity is null, reports the item as not handled.
    val activity = activity as BaseActivity? ?: return false
    return when (item.itemId) {
      // Returns true once the dialog is shown; any other item id gives false.
      R.id.add -> true.also {
        val builder = InputDialog.Builder(this.activity)
        builder.enableInput()
        builder.setTitle(a_2.ˊ(R.string.dialog_title_new_topic))
        builder.setHint(a_2.ˊ(R.string.dialog_input_hint_topic_name))
        builder.setOnConfirm(TopicsHomeCallback(this, activity))
        builder.setOnCancel(TopicsHomeNoopCallback.INSTANCE)
        builder.show()
      }
      else -> false
    }
  }

  override fun onPause() {
    if (refreshPending) {
      // Persist the adapter's current topics before leaving the screen
      val topicsViewModel = viewModel
      val topicsWithSection = adapter.items
      // TopicSection receives the adapter items and the view model and serves as the action, which
      // runs on an io thread.
      val completable = Completable.fromAction(TopicSection(topicsWithSection, topicsViewModel)).subscribeOn(io.reactivex.schedulers.Schedulers.io())
          .compose(ActivityRetryTransformer(activity))
      val scheduler = AndroidSchedulers.mainThread()
      // The success callback runs on the main thread. On error the trace is printed and the flag
      // stays set.
      completable.observeOn(scheduler).subscribe({ setRefreshPending(false) }, { it.printStackTrace() })
    }
    super.onPause()
  }

  override fun onDestroyView() {
    super.onDestroyView()
  }

  /**
   * The same menu is also inflated into the toolbar in onViewCreated, and both paths end in
   * handleMenuItem.
   */
  override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) = inflater.inflate(R.menu.topics_home, menu)

  override fun onOptionsItemSelected(item: MenuItem) = handleMenuItem(item)

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    with(view.findViewById<Toolbar>(R.id.toolbar)) {
      setTitle(a_2.ˊ(R.string.pp_name))
      // The toolbar's clicks go straight to handleMenuItem, not through onOptionsItemSelected.
      inflateMenu(R.menu.topics_home)
      setOnMenuItemClickListener(::handleMenuItem)
    }
    with(view.findViewById<RecyclerView>(R.id.recyclerView)) {
      layoutManager = LinearLayoutManager(activity)
      setHasFixedSize(true)
    }
    adapter = DownloadAdapter(activity as BaseActivity).also {
      it.setListener(adapterListener)
    }

    view.findViewById<StatefulLayout>(R.id.statefulLayout).ˋ()
    view.findViewById<RecyclerView>(R.id.recyclerView).adapter = adapter
    // Drag, long press, auto scroll and sections are enabled before attach is called.
    ItemTouchConfigurator(view.findViewById<RecyclerView>(R.id.recyclerView))
        .apply {
          enableDrag()
          enableLongPress()
          enableAutoScroll()
          enableSections()
          attach()
        }

    // Bound to viewLifecycleOwner, so the observer is dropped with the view and a recreated view
    // does not add a second one.
    viewModel.events.observe(viewLifecycleOwner, ActionObserver(this, 11))
  }

  /**
   * Reached only from the adapter listener (true) and a successful save in onPause (false).
   */
  private fun setRefreshPending(refreshPending: Boolean) {
    this.refreshPending = refreshPending
  }

}
