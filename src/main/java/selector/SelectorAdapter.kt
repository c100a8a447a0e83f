/*
 * A RecyclerView adapter that shows Topic rows, each bound by a SelectorViewHolder that shares the
 * SelectorViewModel. A null list counts as empty, and submitList diffs the old list against the
 * new one before swapping it in.
 */
package selector

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import app.model2.Topic
import diff.TopicDiffCallback
import selector2.SelectorViewHolder

class SelectorAdapter(val context: Context?, private val selectorViewModel: SelectorViewModel) : RecyclerView.Adapter<SelectorViewHolder>() {

    private val layoutInflater by lazy {
        LayoutInflater.from(context)
    }

    private var items: List<Topic>? = null

    override fun getItemCount(): Int {
        return items?.size ?: 0
    }

    override fun onBindViewHolder(holder: SelectorViewHolder, position: Int) {
        // getOrNull skips binding when the position lies outside the current list.
        items?.getOrNull(position)?.let { holder.bind(it) }
    }

    override fun onViewRecycled(holder: SelectorViewHolder) {

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SelectorViewHolder {
        return SelectorViewHolder(parent, layoutInflater, selectorViewModel)
    }

    fun submitList(list: List<Topic>?) {
        // The diff is computed against the old items before they are replaced and dispatched
        // afterwards, so the adapter already reports the new count when the updates arrive.
        val diffResult = DiffUtil.calculateDiff(TopicDiffCallback(items, list))
        items = list
        diffResult.dispatchUpdatesTo(this)
    }

}
