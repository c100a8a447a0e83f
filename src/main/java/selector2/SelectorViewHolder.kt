/*
 * Shows one Topic per row by its name, and when the row is tapped, writes that Topic into the view
 * model's notes value.
 */
package selector2

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.model2.Topic
import net.idik.timo.R
import selector.SelectorViewModel

class SelectorViewHolder(parent: ViewGroup, inflater: LayoutInflater,
                         selectorViewModel: SelectorViewModel):
    RecyclerView.ViewHolder(inflater.inflate(R.layout.option_record, parent, false)) {

    init {
        itemView.setOnClickListener { onItemClicked(this, selectorViewModel); }
    }

    companion object {
        @JvmStatic fun onItemClicked(holder: SelectorViewHolder, selectorViewModel: SelectorViewModel) {
            // A row that has not been bound yet has no item, so tapping it before bind does
            // nothing.
            holder.item?.let {
                selectorViewModel.notes.value = it
            }
        }
    }

    private var item: Topic? = null

    /**
     * The holder is rebound when it is recycled, which replaces the item, so a later tap reports
     * the Topic now on screen.
     */
    fun bind(topic: Topic) {
        this.item = topic
        itemView.findViewById<TextView>(R.id.nameTextView).text = topic.name
    }
}
