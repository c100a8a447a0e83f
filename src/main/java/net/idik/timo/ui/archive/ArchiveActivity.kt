/*
 * Shows archived topics in a list and lets the user open, unarchive or delete each one. onCreate
 * loads the topics from the view model, puts a null entry in front of them through
 * TopicListMapper, stores the result in topics and refreshes the adapter. The adapter and the view
 * holders read that shared field by position. The null entry is shown with the idea title string.
 * Tapping a row opens ArchiveNoteActivity with that topic's id and title, and long-pressing a real
 * topic offers unarchive and delete menu actions.
 */
package net.idik.timo.ui.archive

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import io.reactivex.functions.Function
import kotlinx.android.synthetic.main.content_archive.*
import net.idik.timo.R
import net.idik.timo.repository.source.db.models.Topic
import net.idik.timo.ui.base.ArchiveScreen
import net.idik.timo.ui.base.BaseStatefulActivity
import net.idik.timo.ui.base.Title
import org.jetbrains.anko.intentFor
import org.koin.android.ext.android.inject

@Title
@ArchiveScreen
class ArchiveActivity : BaseStatefulActivity() {

    companion object {
        fun createIntent(context: Context): Intent = context.intentFor<ArchiveActivity>()
    }

    val viewModel by inject<ArchiveViewModel>()
    /**
     * This stays null until the first load arrives, so the list shows zero rows until then. After
     * mapping, index 0 holds the null entry.
     */
    private var topics: List<Topic?>? = null

    val adapter = TopicAdapter()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.content_archive)
        recyclerView.layoutManager = LinearLayoutManager(this)
        recyclerView.adapter = adapter

        stateController.showLoading()

        viewModel.getArchiveTopics()
                .map(TopicListMapper)
                .bindLifecycle(this)
                .observeMain(this)
                .applySchedulers()
                .subscribeSafely { list ->
                    if (list.isEmpty()) stateController.showEmpty()
                    else stateController.showContent()

                    topics = list
                    // The whole list is refreshed because the new list replaces the old one with
                    // no per-item changes.
                    adapter.notifyDataSetChanged()
                }
    }

    inner class TopicAdapter : RecyclerView.Adapter<TopicViewHolder>() {
        override fun getItemCount(): Int = topics?.size ?: 0

        override fun onBindViewHolder(holder: TopicViewHolder, position: Int) {
            // Position 0 holds null and falls back to the idea title string, and a topic with a
            // null title does the same.
            val topic: Topic? = topics?.get(position)

            holder.titleTextView.text = topic?.title ?: stringOf(R.string.subject_title_idea)
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TopicViewHolder {
            return TopicViewHolder(parent)
        }
    }

    inner class TopicViewHolder internal constructor(parent: ViewGroup)
        : RecyclerView.ViewHolder(LayoutInflater.from(parent.context)
            .inflate(R.layout.item_archive_topics, parent, false)),
        View.OnClickListener, View.OnLongClickListener {

        val titleTextView: TextView by lazy { itemView.findViewById(R.id.titleTextView) as TextView }

        init {
            itemView.setOnClickListener(this)
            itemView.setOnLongClickListener(this)
        }

        override fun onClick(v: View?) {
            // For the null entry, TOPIC_ID is sent as null and TOPIC_NAME as the idea title.
            val topic = topics?.get(adapterPosition)
            val topicId = topic?.id
            val topicTitle = topic?.title ?: stringOf(R.string.subject_title_idea)
            startActivity(intentFor<ArchiveNoteActivity>(
                    "TOPIC_ID" to topicId,
                    "TOPIC_NAME" to topicTitle))
        }

        override fun onLongClick(v: View?): Boolean {
            val topic = topics?.get(adapterPosition)

            // Only a real topic gets the menu; for the null entry this returns false, so the long
            // press is not consumed.
            return topic?.let { t ->
                b.p.a.a.c(this@ArchiveActivity).apply {
                    a(R.menu.menu_archive_topic_item)
                    h = object : b.p.a.e {
                        override fun a(dialog: b.p.a.a, w: Any?, resId: Int) {}

                        override fun a(dialog: b.p.a.a, rt: Any?) {}

                        // Each chosen action casts rt to Topic and calls the matching view-model
                        // method; any other item id returns before anything is subscribed.
                        override fun a(dialog: b.p.a.a, item: MenuItem?, rt: Any?) {
                            when (item?.itemId) {
                                R.id.action_unarchive -> viewModel.unarchive(rt as Topic)
                                        .withLoading(this@ArchiveActivity)
                                R.id.action_delete -> viewModel.delete(rt as Topic)
                                        .withLoading(this@ArchiveActivity)
                                else -> return
                            }.bindLifecycle(this@ArchiveActivity)
                                    .observeMain(this@ArchiveActivity)
                                    .subscribeSafely()
                        }
                    }
                    q = t
                }.run {
                    // Returning true marks the long press as handled, so no click follows it.
                    b()
                    true
                }
            } ?: false
        }
    }

    /**
     * Map [List] to [MutableList] &
     * add a null element at start.
     */
    private object TopicListMapper : Function<List<Topic>, List<Topic?>> {
        /**
         * For example, topics [A, B] become [null, A, B], and an empty input becomes [null].
         */
        @Throws(Exception::class)
        override fun apply(topics: List<Topic>): List<Topic?> =
            ArrayList<Topic?>().apply {
                add(null)
                addAll(topics)
            }
    }
}
