/*
 * Row for one topic. onBind remembers the bound Topic and writes its title, and the click listener
 * set at construction reads that remembered topic.
 */
package holders

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import app.base.BaseActivity
import app.model2.Topic
import net.idik.timo.R
import net.idik.timo.ui.topic.detail.TopicDetailActivity
import ui.lifecycle.LifecycleView

/**
 * A topic of the topics list: its name (or the default name); a tap opens the topic.
 */
class ActivityItemHolder(
    private val context: BaseActivity,
    inflater: LayoutInflater,
    parent: ViewGroup
) : LifecycleView<Any>(inflater.inflate(R.layout.item_topics_topic, parent, false)) {

    /**
     * Stays null until a Topic is bound, so a tap before then does nothing.
     */
    private var topic: Topic? = null

    init {
        itemView.setOnClickListener {
            topic?.let { context.startActivity(TopicDetailActivity.newIntent(context, it.id)) }
        }
    }

    override fun onBind(item: Any) {
        super.onBind(item)
        // An item that is not a Topic returns early and leaves the previous topic and title in
        // place.
        val topic = item as? Topic ?: return
        this.topic = topic
        itemView.findViewById<TextView>(R.id.titleTextView).text =
            topic.name.takeIf { it.isNotEmpty() } ?: context.getString(R.string.default_topic_name)
    }
}
