/*
 * Adapts a list of mixed items to holders inside a BaseActivity. Each item's view type picks the
 * holder class, and binding hands the item to the holder after the base binding. Recycling unbinds
 * the holder, and drag-and-drop refuses the first position.
 */
package ui.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import app.base.BaseActivity
import holders.ActivityItemHolder
import holders.ActivityNavigator
import holders.ItemHolder
import ui.lifecycle.LifecycleView
import recycler.BaseAdapter

class DownloadAdapter(
    private val context: BaseActivity
) : BaseAdapter<LifecycleView<Any>>() {

    /**
     * The inflater is built from the activity when the first holder is created and is reused for
     * all later ones.
     */
    private val inflater: LayoutInflater by lazy {
        LayoutInflater.from(context)
    }

    // Int items serve as their own view type; everything else uses the default type.
    override fun getItemViewType(position: Int) =
        getItem(position) as? Int ?: INSTANCE

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): LifecycleView<Any> {
        // An Int item 1 yields ActivityNavigator and 2 yields ItemHolder; 0, any other Int and
        // every non-Int item fall through to ActivityItemHolder.
        return when (viewType) {
            LIST -> ActivityNavigator(context, inflater, parent)
            GRID -> ItemHolder(inflater, parent)
            else -> ActivityItemHolder(context, inflater, parent)
        }
    }

    override fun onViewRecycled(holder: LifecycleView<Any>) {
        holder.onUnbind()
        if (holder.isRecyclable) {
        }
    }

    override fun onBindViewHolder(
        holder: LifecycleView<Any>,
        position: Int
    ) {
        super.onBindViewHolder(holder, position)
        holder.onBind(getItem(position))
    }

    // Position 0 can neither be moved nor be a drop target.
    override fun canDrop(from: Int, to: Int) =
        if (from == 0 || to == 0)
            false
        else
        super.canDrop(from, to)

    companion object {
        private const val INSTANCE = 0
        private const val LIST = 1
        private const val GRID = 2
    }
}
