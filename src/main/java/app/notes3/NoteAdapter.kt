/*
 * Shows the trash screen's notes in a RecyclerView, choosing a holder class by each note's type
 * and delegating binding and unbinding to NoteViewHolder. Each new list is diffed against the
 * current one, so RecyclerView gets item-level changes rather than a full reload.
 */
package app.notes3

import android.view.ViewGroup
import androidx.recyclerview.widget.AdapterListUpdateCallback
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import diff.ListDiffCallback
import app.trash.holder.AccountViewHolder
import app.trash.holder.EditorViewHolder
import app.trash.holder.GalleryViewHolder
import app.trash.holder.LinkViewHolder
import app.trash.holder.NoteViewHolder
import app.model2.Note
import net.idik.timo.ui.trash.TrashActivity

class NoteAdapter(
        private val activity: TrashActivity,
        private val viewModel: NoteViewModel) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private var items: List<Any>? = null

    override fun getItemCount(): Int = items?.size ?: 0

    override fun getItemViewType(i: Int): Int {
        // A non-Note entry gives type 0, which onCreateViewHolder maps to EditorViewHolder along
        // with any type other than 1, 2 or 3.
        return (items?.get(i) as? Note)?.type ?: 0
    }

    override fun onCreateViewHolder(parent: ViewGroup, i: Int): RecyclerView.ViewHolder {
        when (i) {
            1 -> return AccountViewHolder(activity, parent, viewModel)
            2 -> return LinkViewHolder(activity, parent, viewModel)
            3 -> return GalleryViewHolder(activity, parent, viewModel)
            else -> return EditorViewHolder(activity, parent, viewModel)
        }
    }

    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, i: Int) {
        (viewHolder as NoteViewHolder).onBind(items?.get(i) as Note)
    }

    override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
        (holder as NoteViewHolder).onUnbind()
        super.onViewRecycled(holder)
    }

    /** Same as submitList (the trash screen's list observer calls it so). */
    fun setItems(list: List<Any>?) = submitList(list)

    fun submitList(list: List<Any>?) {
        // The diff needs the old list, so it runs before items is replaced; items is replaced
        // before dispatch so counts read during dispatch match the new list.
        val result = DiffUtil.calculateDiff(ListDiffCallback(items, list))
        items = list
        result.dispatchUpdatesTo(AdapterListUpdateCallback(this))
    }
}
