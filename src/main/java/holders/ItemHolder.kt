package holders

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import net.idik.timo.R
import ui.lifecycle.LifecycleView

/**
 * The header of the archived topics (item 2 of the topics list); topics dragged below it are
 * archived when the list is saved.
 */
class ItemHolder(
    inflater: LayoutInflater,
    parent: ViewGroup
) : LifecycleView<Any>(inflater.inflate(R.layout.item_topics_header, parent, false)) {

    override fun onBind(item: Any) {
        super.onBind(item)
        itemView.findViewById<TextView>(R.id.titleTextView).setText(R.string.topics_section_archived)
    }
}
