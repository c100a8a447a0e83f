package dragdrop

/**
 * An adapter whose items can be moved by dragging.
 */
interface SortableAdapter {

    interface Listener<T> {
        /** The items after a change, such as a move. */
        fun onDataChanged(data: T?)

        /** The item picked up for dragging. */
        fun onItemSelected(item: T)
    }

    /** Whether the item at [from] may be dropped at [to]. */
    fun canDrop(from: Int, to: Int): Boolean

    /** Whether the item at [position] can be picked up. */
    fun canDrag(position: Int): Boolean

    /** Moves the item at [from] to [to]. */
    fun move(from: Int, to: Int)

    /** The item at [position] has been picked up. */
    fun onItemSelected(position: Int)
}
