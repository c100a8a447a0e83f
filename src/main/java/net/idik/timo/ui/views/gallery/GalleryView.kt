/*
 * A frame holding a RecyclerView of previews plus an "N+" label for the previews beyond maxCount.
 * In init, XML attributes set maxCount and itemClickable, then the layout is inflated and the
 * adapter attached. Each new previews list is diffed against the previous one with DiffUtil, and
 * the changes are dispatched to that adapter.
 */
package net.idik.timo.ui.views.gallery

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import gallery.GalleryViewAdapter
import gallery.TopicInfo
import listeners.OnItemLongClickListener
import model.Preview
import res.R

class GalleryView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private val recyclerView by lazy { findViewById<RecyclerView>(R.id.gallery_recycler_view) }
    private val moreIndicatorTextView by lazy { findViewById<TextView>(R.id.more_indicator) }

    /**
     * -1 means no limit, so the overflow label never shows.
     */
    var maxCount: Int = -1
    var itemClickable = true

    var onItemLongClickListener: OnItemLongClickListener? = null

    private val adapter by lazy { GalleryViewAdapter(context) }

    var previews: List<Preview>? = null
        set(previews) {
            moreIndicatorTextView.visibility = View.GONE
            val oldList = field
            field = previews
            val size = previews?.size ?: 0
            // For maxCount 3 and five previews, more is 2 and the label reads "2+". A null list
            // counts as size 0.
            val more = size - maxCount
            if (maxCount != -1 && more > 0) {
                moreIndicatorTextView.text = "${more}+"
                moreIndicatorTextView.visibility = View.VISIBLE
            }
            val diffResult = DiffUtil.calculateDiff(TopicInfo(oldList, field, 0))
            diffResult.dispatchUpdatesTo(adapter)
        }

    init {
        val typedArray = context.theme.obtainStyledAttributes(attrs, R.styleable.GalleryView, 0, 0)
        maxCount = typedArray.getInt(R.styleable.GalleryView_maxCount, -1)
        itemClickable = typedArray.getBoolean(R.styleable.GalleryView_itemClickable, true)

        typedArray.recycle()

        // Inflation must come before the lazy lookups here and in the previews setter, or they
        // would find nothing.
        inflate(context, R.layout.view_gallery, this)
        recyclerView.adapter = adapter
    }
}
