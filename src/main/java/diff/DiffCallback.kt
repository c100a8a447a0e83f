package diff

import androidx.recyclerview.widget.DiffUtil
import preview.PreviewableImage

/**
 * Compares two preview lists: an item is the same when its path is, and then its content too.
 */
class DiffCallback(
    private val oldList: List<PreviewableImage>?,
    private val newList: List<PreviewableImage>?
) : DiffUtil.Callback() {
    override fun getOldListSize(): Int = oldList?.size ?: 0
    override fun getNewListSize(): Int = newList?.size ?: 0
    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean =
        oldList!![oldItemPosition].path == newList!![newItemPosition].path
    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean =
        oldList!![oldItemPosition] == newList!![newItemPosition]
}
