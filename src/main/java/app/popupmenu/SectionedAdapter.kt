/*
 * Flattens a list of sections into one RecyclerView list, where each section is a header row
 * followed by its items. buildIndex walks getSectionCount and getSectionItemCount and fills three
 * parallel arrays indexed by adapter position. getItemViewType and onBindViewHolder read these
 * arrays to send each row to the header hooks or the item hooks. getItemCount returns 0 until
 * buildIndex has run. Once the arrays exist they are not rebuilt automatically, so buildIndex must
 * be called again after the sections change.
 */
package app.popupmenu

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import e3.R

abstract class SectionedAdapter<H : RecyclerView.ViewHolder?, VH : RecyclerView.ViewHolder?> :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Set only by buildIndex; it equals the number of headers plus the number of items.
     */
    private var itemCount = 0

    private var sectionIndex: IntArray? = null
    private var positionInSection: IntArray? = null
    private var isHeader: BooleanArray? = null

    override fun getItemCount(): Int {
        return itemCount
    }

    override fun getItemViewType(position: Int): Int {
        // Builds the index lazily the first time a view type is requested.
        if (sectionIndex == null) {
            buildIndex()
        }
        val section = sectionIndex!![position]
        val positionInSection = positionInSection!![position]
        if (isHeader == null) {
            buildIndex()
        }
        // Header rows return TYPE_HEADER_SECTION; item rows defer to getItemType with their
        // position within the section.
        return if (isHeader!![position]) {
            TYPE_HEADER_SECTION
        } else {
            getItemType(section, positionInSection)
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Requires the index to exist already, because this method does not build it before
        // reading.
        val section = sectionIndex!![position]
        val positionInSection = positionInSection!![position]
        if (isHeader == null) {
            buildIndex()
        }
        if (isHeader!![position]) {
            @Suppress("UNCHECKED_CAST")
            bindSectionHeader(holder as H, section)
        } else {
            @Suppress("UNCHECKED_CAST")
            bindItem(holder as VH, section, positionInSection)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Header rows always use the fixed section header layout and
        // PopupMenuAdapter.SectionHeaderHolder, whatever H is. bindSectionHeader then receives
        // that holder through an unchecked cast to H.
        return if (viewType == TYPE_HEADER_SECTION) {
            val view =
                LayoutInflater.from(parent.context).inflate(
                    R.layout.mpm_popup_menu_section_header,
                    parent,
                    false
                )
            PopupMenuAdapter.SectionHeaderHolder(view)
        } else {
            createItemViewHolder(parent, viewType)
        }
    }

    protected abstract fun getItemType(section: Int, position: Int): Int
    protected abstract fun getSectionCount(): Int
    protected abstract fun getSectionItemCount(section: Int): Int
    protected abstract fun bindSectionHeader(holder: H, section: Int)
    protected abstract fun bindItem(holder: VH, section: Int, position: Int)
    protected abstract fun createItemViewHolder(parent: ViewGroup, viewType: Int): PopupMenuAdapter.PopupMenuItemViewHolder

    /** Maps every adapter position to its section, its position in the section and whether it is a header. */
    fun buildIndex() {
        var count = 0
        run {
            var i = 0
            val N = getSectionCount()
            while (i < N) {
                // Every section adds a header row, even when it has no items.
                count += getSectionItemCount(i) + 1 // Add 1 for header
                i++
            }
        }
        itemCount = count
        sectionIndex = IntArray(count)
        positionInSection = IntArray(count)
        isHeader = BooleanArray(count)
        count = 0
        var section = 0
        val M = getSectionCount()
        // Example: sections of 2 and 1 items give 5 rows. Row 0 is the header of section 0, rows 1
        // and 2 are its items 0 and 1, row 3 is the header of section 1, and row 4 is its item 0.
        while (section < M) {
            isHeader?.set(count, true)
            sectionIndex?.set(count, section)
            // Headers store 0 here; bindSectionHeader uses only the section.
            positionInSection?.set(count, 0)
            ++count
            var item = 0
            val N = getSectionItemCount(section)
            while (item < N) {
                isHeader?.set(count, false)
                sectionIndex?.set(count, section)
                positionInSection?.set(count, item)
                ++count
                ++item
            }
            ++section
        }
    }

    companion object {
        private const val TYPE_HEADER_SECTION = -1
    }
}
