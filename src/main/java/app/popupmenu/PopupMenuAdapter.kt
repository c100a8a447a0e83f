/*
 * Shows a list of a_2.d_2 sections as a popup list. Each section's ʼ() gives its header text and
 * ʻ() gives its items. SectionedAdapter turns flat positions into a section and a position within
 * it, then calls back here for types, counts and binding. Items of type a_2.b_2 get view type 0
 * and an ActionItemHolder. All other items get an ItemHolder built on the fixed item layout. Every
 * item holder receives dismissCallback, and each bound row gets an ItemClickListener.
 */
package app.popupmenu

import android.annotation.SuppressLint
import android.content.res.ColorStateList
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.RecyclerView
import e3.R
import e3.a_2

@SuppressLint("RestrictedApi")
class PopupMenuAdapter(
    private val sections: List<a_2.d_2>,
    internal val dismissCallback: () -> Unit
    ) : SectionedAdapter<PopupMenuAdapter.SectionHeaderHolder, PopupMenuAdapter.PopupMenuItemViewHolder>() {

    init {
        // No getItemId override is given, so rows are matched by position only.
        setHasStableIds(false)
    }

    override fun getItemType(section: Int, position: Int): Int {
        val item = sections[section].ʻ()[position]
        // Returns 0 for a_2.b_2 and TYPE_ITEM (-2) for anything else. Both values differ from the
        // header type -1 that SectionedAdapter reserves.
        return if (item is a_2.b_2) 0 else TYPE_ITEM
    }

    override fun getSectionItemCount(section: Int): Int = sections[section].ʻ().size

    override fun getSectionCount(): Int = sections.size

    public override fun bindItem(holder: PopupMenuItemViewHolder, section: Int, position: Int) {
        // Every non-header row is cast to a_2.a_3, so any item that is not an a_2.a_3 throws
        // ClassCastException here.
        val item = sections[section].ʻ()[position] as a_2.a_3
        holder.bind(item)
        // Holders are recycled, so the listener is replaced on each bind to point at the current
        // item.
        holder.itemView.setOnClickListener(ItemClickListener(this, item))
    }

    public override fun bindSectionHeader(holder: SectionHeaderHolder, section: Int) {
        // A null ʼ() hides the label with GONE, leaving only the separator visible in the header
        // row.
        val headerText = sections[section].ʼ()

        if (headerText != null) {
            holder.label.visibility = View.VISIBLE
            holder.label.text = headerText
        } else {
            holder.label.visibility = View.GONE
        }

        // Section 0 gets no separator, so separators appear only between sections.
        holder.separator.visibility = if (section == 0) View.GONE else View.VISIBLE
    }

    public override fun createItemViewHolder(parent: ViewGroup, viewType: Int): PopupMenuItemViewHolder =
        if (viewType == TYPE_ITEM) {
            ItemHolder(
                LayoutInflater.from(parent
                    .context).inflate(R.layout.mpm_popup_menu_item, parent, false),
                dismissCallback
            )
        } else {
            ActionItemHolder(
                LayoutInflater.from(parent.context).inflate(viewType, parent, false),
                dismissCallback
            )
        }

    /**
     * Base class for item rows. bind hands the dismiss callback to the item's ʽ() before calling
     * ʽ().ʻ with the row view, so the callback is already set when ʻ runs.
     */
    abstract class PopupMenuItemViewHolder(
        view: View,
        private val dismissPopupCallback: () -> Unit
    ) :
        RecyclerView.ViewHolder(view) {
        open fun bind(popupMenuItem: a_2.a_3) {
            popupMenuItem.ʽ().ʼ(dismissPopupCallback)
            popupMenuItem.ʽ().ʻ(itemView)
        }
    }

    class ActionItemHolder(
        view: View,
        dismissPopupCallback: () -> Unit
        ) :
        PopupMenuItemViewHolder(view, dismissPopupCallback)

    class ItemHolder(
        view: View,
        dismissPopupCallback: () -> Unit
    ) : PopupMenuItemViewHolder(view, dismissPopupCallback) {
        private val label: TextView = itemView.findViewById(R.id.mpm_popup_menu_item_label)
        private val icon: AppCompatImageView = itemView.findViewById(R.id.mpm_popup_menu_item_icon)
        private val nestedIcon: AppCompatImageView = itemView.findViewById(R.id.mpm_popup_menu_item_nested_icon)
        /**
         * Casts to a_2.c_2, so only items of that type can be bound by an ItemHolder. It fills the
         * label, icon and nested icon, then runs the base bind last.
         */
        override fun bind(popupMenuItem: a_2.a_3) {
            (popupMenuItem as a_2.c_2).run {
                // A non-null ˉ() is used as the text; otherwise ˋ() is passed as a string resource
                // id.
                if (ˉ() != null) label.text = ˉ()
                else label.setText(ˋ())

                // The icon is hidden only when ʿ() is 0 and ˈ() is null. For example, ʿ() = 0 with
                // a non-null ˈ() still shows the icon.
                if (ʿ() == 0 && ˈ() == null) {
                    this@ItemHolder.icon.visibility = View.GONE
                } else {
                    this@ItemHolder.icon.apply {
                        visibility = View.VISIBLE
                        // The resource from ʿ() is set first, and a non-null drawable from ˈ()
                        // then replaces it. A nonzero ˆ() is applied as a single-color tint.
                        setImageResource(this@run.ʿ())
                        this@run.ˈ()?.let { setImageDrawable(it) }
                        if (this@run.ˆ() != 0) setSupportImageTintList(ColorStateList.valueOf(this@run.ˆ()))
                    }

                }
                // A value of 0 leaves the label's current text color unchanged.
                if (ˊ() != 0) label.setTextColor(ˊ())
                nestedIcon.visibility = if (ʾ()) View.VISIBLE else View.GONE
            }
            super.bind(popupMenuItem)
        }
    }

    class SectionHeaderHolder(view: View) : RecyclerView.ViewHolder(view) {
        val label: TextView = itemView.findViewById(R.id.mpm_popup_menu_section_header_label)
        val separator: View = itemView.findViewById(R.id.mpm_popup_menu_section_separator)
    }

    companion object {
        /**
         * Kept distinct from 0, used for a_2.b_2 rows, and from -1, the header type in
         * SectionedAdapter.
         */
        private const val TYPE_ITEM = -2
    }
}
