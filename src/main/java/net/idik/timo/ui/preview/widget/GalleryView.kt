/*
 * Shows a list of previewable images either as one standalone image or as a grid, with an "N+"
 * badge when the list exceeds a styled cap. Assigning previews drives everything: the setter picks
 * single-image or grid mode, toggles visibility, and either fully refreshes the lazily built
 * adapter or diffs the visible slice into it. Attributes read in init are shared with the adapter
 * and view holders. Set onItemLongClickListener before the first grid assignment, because the
 * adapter reads it only once, when it is created.
 */
package net.idik.timo.ui.preview.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.recyclerview.widget.AdapterListUpdateCallback
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import diff.DiffCallback
import com.bumptech.glide.Glide
import kotlinx.android.synthetic.main.item_preview.view.*
import kotlinx.android.synthetic.main.view_gallery.view.*
import net.idik.timo.R
import net.idik.timo.ui.preview.PreviewActivity
import preview.PreviewableImage as Preview

class GalleryView(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs, 0) {

    var previews: List<Preview>? = null
        set(value) {
            // The badge is hidden on every assignment and shown again only when the new list is
            // over the cap.
            moreIndicatorTextView.visibility = View.GONE

            val oldValue = field
            field = value

            val newCount = value?.size ?: 0

            // Single mode applies only when no span count was styled. For example, with one item
            // the lone image is loaded, and with none both views are hidden.
            if (spanCount == -1 && newCount <= 1) {
                if (newCount == 1) {
                    recyclerView.visibility = View.GONE
                    singleImageView.visibility = View.VISIBLE
                    Glide.with(singleImageView).load(previews!![0].path).into(singleImageView)
                } else {
                    recyclerView.visibility = View.GONE
                    singleImageView.visibility = View.GONE
                }
            } else {
                // For example, 7 items with a cap of 4 give extraCount 3 and the badge text "3+".
                // With no cap, the -1 check skips the badge.
                val extraCount = newCount - maxVisibleCount
                if (maxVisibleCount != -1 && extraCount > 0) {
                    moreIndicatorTextView.text = "$extraCount" + "+"
                    moreIndicatorTextView.visibility = View.VISIBLE
                }
                // When the grid was hidden, the adapter never rendered the old list, so diffing
                // against it would dispatch wrong changes; a full refresh is used instead.
                if (recyclerView.visibility != View.VISIBLE) {
                    singleImageView.visibility = View.GONE
                    recyclerView.visibility = View.VISIBLE
                    adapter.notifyDataSetChanged()
                } else {
                    // Both lists are trimmed to the cap so the dispatched changes match the count
                    // getItemCount reports.
                    val oldShown = if (maxVisibleCount != -1) oldValue?.take(maxVisibleCount) else oldValue
                    val newShown = if (maxVisibleCount != -1) value?.take(maxVisibleCount) else value
                    val diffResult = DiffUtil.calculateDiff(DiffCallback(oldShown, newShown))
                    diffResult.dispatchUpdatesTo(AdapterListUpdateCallback(adapter))
                }
            }
        }

    private var spanCount = -1
    private var maxVisibleCount = -1
    private var clickable = true

    /**
     * Created on first access, which attaches it to the RecyclerView with a grid of the styled
     * span count or 3 columns. The long-click hook is installed only if clickable is set and a
     * listener exists at that moment.
     */
    private val adapter: PreviewAdapter by lazy {
        PreviewAdapter {
            // Each item is captured from the grid cell at the same position; findViewByPosition
            // returns null for cells not currently laid out.
            val copyList = previews?.mapIndexed { index, it ->
                val view = recyclerView.layoutManager?.findViewByPosition(index)
                it.captureFrom(view)
            }

            PreviewActivity.start(
                context,
                copyList,
                it
            )
        }.apply {
            recyclerView.adapter = this
            recyclerView.layoutManager =
                GridLayoutManager(context, if (spanCount == -1) 3 else spanCount)
            if (clickable && onItemLongClickListener != null) {
                setLongClickHandler { position ->
                    previews?.get(position)?.let {
                        onItemLongClickListener?.invoke(position, it)
                        return@setLongClickHandler true
                    }
                    return@setLongClickHandler false
                }
            }
        }
    }

    var onItemLongClickListener: ((Int, Preview) -> Unit)? = null

    init {
        val array = context.theme.obtainStyledAttributes(attrs, R.styleable.GalleryView, 0, 0)
        // The styleable indices 0, 2 and 1 feed the span count, the visible cap and clickable; -1
        // means unset for both numbers.
        spanCount = array.getInt(0, -1)
        maxVisibleCount = array.getInt(2, -1)
        clickable = array.getBoolean(1, true)
        array.recycle()

        // The synthetic view references used below resolve only after this inflation.
        inflate(context, R.layout.view_gallery, this)
        if (clickable) {
            singleImageView.setOnClickListener {
                val copyList = previews?.map { it.captureFrom(singleImageView) }
                PreviewActivity.start(context, copyList, 0)
            }
            singleImageView.setOnLongClickListener {
                previews?.get(0)?.let {
                    onItemLongClickListener?.invoke(0, it)
                }
                // The long click is consumed even when no listener is set.
                return@setOnLongClickListener true
            }
        }
    }

    inner class PreviewAdapter(private val onItemClick: (Int) -> Unit) :
        RecyclerView.Adapter<PreviewViewHolder>() {
        private val layoutInflater: LayoutInflater = LayoutInflater.from(context)
        private var longClickHandler: ((Int) -> Boolean)? = null
        /**
         * Holders copy the handler when they are created, so a later call only affects holders
         * created afterwards.
         */
        fun setLongClickHandler(handler: ((Int) -> Boolean)?) {
            longClickHandler = handler
        }

        override fun getItemCount(): Int {
            val total = previews?.size ?: 0
            // Caps the grid; for example, 10 items with a cap of 6 report 6.
            if (maxVisibleCount != -1 && total > maxVisibleCount) {
                return maxVisibleCount
            }
            return total
        }

        override fun onBindViewHolder(holder: PreviewViewHolder, position: Int) {
            previews?.get(position)?.let {
                Glide.with(holder.itemView)
                    .load(it.path)
                    .into(holder.itemView.imageView)
            }
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PreviewViewHolder {
            return PreviewViewHolder(
                layoutInflater,
                parent,
                onItemClick,
                longClickHandler
            )
        }

        override fun onViewRecycled(holder: PreviewViewHolder) {
            // Cancels the pending load so a reused holder doesn't briefly show the previous image.
            Glide.with(holder.itemView).clear(holder.itemView.imageView)
            super.onViewRecycled(holder)
        }
    }

    inner class PreviewViewHolder(
        inflater: LayoutInflater,
        parent: ViewGroup,
        private val onItemClickListener: (Int) -> Unit,
        private val onItemLongClickListener: ((Int) -> Boolean)?
    ) : RecyclerView.ViewHolder(
        inflater.inflate(R.layout.item_preview, parent, false)
    ) {
        init {
            if (clickable) {
                itemView.setOnClickListener {
                    onItemClickListener(adapterPosition)
                }
                // Without a handler, no long-click listener is attached, leaving the item's
                // default long-click behaviour.
                if (onItemLongClickListener != null) {
                    itemView.setOnLongClickListener {
                        if (onItemLongClickListener(adapterPosition)) {
                            return@setOnLongClickListener true
                        }
                        return@setOnLongClickListener false
                    }
                }
            }
        }
    }
}
