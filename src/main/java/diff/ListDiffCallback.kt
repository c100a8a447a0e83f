package diff

import androidx.recyclerview.widget.DiffUtil
import app.model2.Note

/**
 * Diff of two list snapshots: notes are the same item when their ids match, other items when
 * equal; contents are the same when the items are equal.
 */
class ListDiffCallback(private val oldList: List<Any>?, private val newList: List<Any>?) : DiffUtil.Callback() {

    override fun getOldListSize(): Int = oldList?.size ?: 0

    override fun getNewListSize(): Int = newList?.size ?: 0

    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        val old = oldList!![oldItemPosition]
        val new = newList!![newItemPosition]
        return if (old is Note && new is Note) old.id == new.id else old == new
    }

    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean =
            oldList!![oldItemPosition] == newList!![newItemPosition]
}
