/*
 * Header row for the active section. It ignores the bound item and always shows the same string
 * resource.
 */
package holders

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import app.base.BaseActivity
import net.idik.timo.R
import ui.lifecycle.LifecycleView

/**
 * The header of the active topics (item 1 of the topics list).
 */
class ActivityNavigator(
    private val context: BaseActivity,
    inflater: LayoutInflater,
    parent: ViewGroup
) : LifecycleView<Any>(inflater.inflate(R.layout.item_topics_header, parent, false)) {

    override fun onBind(item: Any) {
        // super.onBind runs before the text is set, as in the other holders of this list.
        super.onBind(item)
        itemView.findViewById<TextView>(R.id.titleTextView).text = context.getString(R.string.topics_section_active)
    }
}
