/*
 * Builds an ItemTouchHelper whose callback reads the four flags and looks up the RecyclerView's
 * adapter on each call. Every decision about picking up, dropping and moving a row goes to that
 * adapter as a SortableAdapter, and an adapter of any other type allows no movement. Because the
 * flags are read when the callback runs rather than copied at attach(), later enable calls still
 * change its behaviour.
 */
package dragdrop

import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView

/**
 * Sets up dragging rows of a RecyclerView whose adapter is a [SortableAdapter]. Options are turned
 * on one by one, then attach() installs the touch handling.
 */
class ItemTouchConfigurator(private val recyclerView: RecyclerView) {

    private var drag = false
    private var longPress = false
    private var autoScroll = false
    private var sections = false

    /** Rows move up and down. */
    fun enableDrag() = apply { drag = true }

    /** A long press picks a row up. */
    fun enableLongPress() = apply { longPress = true }

    /** Dragging near an edge scrolls the list. */
    fun enableAutoScroll() = apply { autoScroll = true }

    /** Rows the adapter does not let go (section headers) stay in place. */
    fun enableSections() = apply { sections = true }

    fun attach(): ItemTouchHelper {
        val helper = ItemTouchHelper(object : ItemTouchHelper.Callback() {
            // The lookup happens on every call, so a replaced adapter is used at once.
            private fun sortable() = recyclerView.adapter as? SortableAdapter

            override fun getMovementFlags(rv: RecyclerView, holder: RecyclerView.ViewHolder): Int {
                val adapter = sortable() ?: return 0
                val position = holder.adapterPosition
                // With drag off, a long press picks nothing up. A holder that is being removed has
                // NO_POSITION and cannot be dragged either.
                if (!drag || position == RecyclerView.NO_POSITION) return 0
                if (sections && !adapter.canDrag(position)) return 0
                // Up or down only, with no swipe directions, which matches isItemViewSwipeEnabled
                // returning false.
                return makeMovementFlags(ItemTouchHelper.UP or ItemTouchHelper.DOWN, 0)
            }

            override fun isLongPressDragEnabled() = longPress

            override fun isItemViewSwipeEnabled() = false

            // ItemTouchHelper skips targets for which this returns false when it chooses where the
            // dragged row lands.
            override fun canDropOver(
                rv: RecyclerView,
                current: RecyclerView.ViewHolder,
                target: RecyclerView.ViewHolder
            ): Boolean = sortable()?.canDrop(current.adapterPosition, target.adapterPosition) ?: false

            override fun onMove(
                rv: RecyclerView,
                holder: RecyclerView.ViewHolder,
                target: RecyclerView.ViewHolder
            ): Boolean {
                val adapter = sortable() ?: return false
                val from = holder.adapterPosition
                val to = target.adapterPosition
                // A holder with no adapter position gives no move, so the row stays where it is.
                if (from == RecyclerView.NO_POSITION || to == RecyclerView.NO_POSITION) return false
                if (!adapter.canDrop(from, to)) return false
                // Returning true tells ItemTouchHelper the swap happened, so it keeps tracking the
                // dragged view at its new place.
                adapter.move(from, to)
                return true
            }

            override fun onSelectedChanged(holder: RecyclerView.ViewHolder?, actionState: Int) {
                super.onSelectedChanged(holder, actionState)
                // Only the start of a drag is reported. On release the state is idle and the
                // holder is null, so the adapter is not told.
                if (actionState == ItemTouchHelper.ACTION_STATE_DRAG && holder != null) {
                    sortable()?.onItemSelected(holder.adapterPosition)
                }
            }

            override fun onSwiped(holder: RecyclerView.ViewHolder, direction: Int) {
            }

            // With autoScroll off, 0 means that holding a row at an edge never scrolls the list.
            override fun interpolateOutOfBoundsScroll(
                rv: RecyclerView,
                viewSize: Int,
                viewSizeOutOfBounds: Int,
                totalSize: Int,
                msSinceStartScroll: Long
            ): Int = if (autoScroll) {
                super.interpolateOutOfBoundsScroll(rv, viewSize, viewSizeOutOfBounds, totalSize, msSinceStartScroll)
            } else {
                0
            }
        })
        // The helper is returned so the caller can start a drag by hand or detach it later.
        helper.attachToRecyclerView(recyclerView)
        return helper
    }
}
