package diff

import androidx.recyclerview.widget.DiffUtil
import app.model2.Topic

/**
 * Diff of two topic lists: the same item when the ids match, the same contents when equal.
 */
class TopicDiffCallback(private val oldList: List<Topic>?, private val newList: List<Topic>?) : DiffUtil.Callback() {

    override fun getOldListSize(): Int = oldList?.size ?: 0

    override fun getNewListSize(): Int = newList?.size ?: 0

    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean =
            oldList!![oldItemPosition].id == newList!![newItemPosition].id

    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean =
            oldList!![oldItemPosition] == newList!![newItemPosition]
}
