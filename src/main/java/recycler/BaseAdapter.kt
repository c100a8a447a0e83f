package recycler

import androidx.recyclerview.widget.RecyclerView
import dragdrop.SortableAdapter

/**
 * A list adapter over a mutable list of items that can be reordered by dragging; every change of
 * the items is reported to the listener.
 */
abstract class BaseAdapter<VH : RecyclerView.ViewHolder> : RecyclerView.Adapter<VH>(), SortableAdapter {

    private var data: MutableList<Any> = ArrayList()

    val items: MutableList<Any> get() = data

    private var listener: SortableAdapter.Listener<Any>? = null

    fun setListener(listener: SortableAdapter.Listener<Any>?) {
        this.listener = listener
    }

    /**
     * Shows these items; the listener is not told, as nothing was changed here.
     */
    fun setItems(items: MutableList<Any>) {
        data = items
        notifyDataSetChanged()
    }

    fun getItem(position: Int): Any = items[position]

    override fun getItemCount(): Int = items.size

    override fun onBindViewHolder(holder: VH, position: Int) {
    }

    override fun canDrop(from: Int, to: Int): Boolean = from in items.indices && to in items.indices

    override fun canDrag(position: Int): Boolean = canDrop(position, position)

    override fun move(from: Int, to: Int) {
        data.add(to, data.removeAt(from))
        notifyItemMoved(from, to)
        listener?.onDataChanged(items)
    }

    override fun onItemSelected(position: Int) {
        items.getOrNull(position)?.let { listener?.onItemSelected(it) }
    }
}
