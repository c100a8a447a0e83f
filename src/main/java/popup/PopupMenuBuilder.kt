package popup

import android.content.Context
import android.view.View
import androidx.appcompat.widget.PopupMenu

/**
 * Builds a popup menu item by item: item(title = ...).onClick { ... }, then build().show(context, anchor).
 */
class PopupMenuBuilder {

    class Item(val title: String) {
        internal var action: (() -> Unit)? = null

        fun onClick(action: () -> Unit): Item {
            this.action = action
            return this
        }
    }

    private val items = ArrayList<Item>()

    fun item(title: String): Item = Item(title).also { items.add(it) }

    fun build(): Popup = Popup(items.toList())

    class Popup(private val items: List<Item>) {
        /**
         * Shows the items under the anchor; a click runs that item's action.
         */
        fun show(context: Context, anchor: View): PopupMenu =
            PopupMenu(context, anchor).apply {
                items.forEachIndexed { index, item -> menu.add(0, index, index, item.title) }
                setOnMenuItemClickListener { menuItem ->
                    items.getOrNull(menuItem.itemId)?.action?.invoke()
                    true
                }
                show()
            }
    }
}
