/*
 * Shows paged typed items, choosing a view holder from each item's type code: sections give -1,
 * note wrappers their own type, anything else -2. onCreateViewHolder maps codes back to holders,
 * binding passes the wrapped note or the item itself, and the diff callback tells paging which
 * rows moved or changed.
 */
package app.handlers

import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.paging.PagingDataAdapter
import app.base.BaseActivity
import app.dateview.AccountViewHolder
import app.dateview.ArticleViewHolder
import app.dateview.EditorNoteHolder
import app.dateview.EditorViewHolder
import app.dateview.GalleryViewHolder
import app.dateview.LinkViewHolder
import app.dateview.RecentDateViewHolder
import app.model.NoteWrapper
import app.model.Section
import app.model.TypedItem
import ui.lifecycle.LifecycleViewHolder

class TopicAdapter(private val listener: BaseActivity) :
    PagingDataAdapter<TypedItem, LifecycleViewHolder>(DIFF_CALLBACK) {

    override fun getItemViewType(position: Int): Int {
        // getItem returns null for a placeholder row not yet loaded; it falls into the else
        // branch, so it is built as an EditorNoteHolder and bound with null.
        return when (val item = getItem(position)) {
            is Section -> {
                -1
            }
            is NoteWrapper -> {
                item.type
            }
            else -> {
                -2
            }
        }
    }

    override fun onBindViewHolder(holder: LifecycleViewHolder, position: Int) {
        holder.onBind(getItem(position).let {
            if (it is NoteWrapper) {
                it.note
            } else {
                it
            }
        })
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): LifecycleViewHolder {
        return when (viewType) {
            -1 -> RecentDateViewHolder(parent)
            1 -> AccountViewHolder(listener, parent)
            2 -> LinkViewHolder(listener, parent)
            3 -> GalleryViewHolder(listener, parent)
            4 -> ArticleViewHolder(parent, listener)
            5 -> EditorViewHolder(parent, listener)
            else -> EditorNoteHolder(parent, listener)
        }
    }

    override fun onViewRecycled(holder: LifecycleViewHolder) {
        // Unbinding first lets the holder release what it took in onBind before the recycler
        // reuses it.
        holder.onUnbind()
        super.onViewRecycled(holder)
    }

    companion object {
        private val DIFF_CALLBACK = object :
            DiffUtil.ItemCallback<TypedItem>() {
            override fun areItemsTheSame(
                oldItem: TypedItem,
                newItem: TypedItem
            ): Boolean {
                // Notes count as the same row by note id, so an edited note keeping its id is
                // redrawn in place; areContentsTheSame then compares whole wrappers to decide on a
                // rebind.
                return if (oldItem is NoteWrapper && newItem is NoteWrapper) {
                    oldItem.note.id == newItem.note.id
                } else {
                    oldItem == newItem
                }
            }

            override fun areContentsTheSame(
                oldItem: TypedItem,
                newItem: TypedItem
            ): Boolean {
                return oldItem == newItem
            }
        }
    }
}
