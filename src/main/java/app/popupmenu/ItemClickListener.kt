/*
 * Invokes the function from the item's ʻ(), then calls the adapter's dismissCallback only when the
 * item's ʼ() is true.
 */
package app.popupmenu

import android.view.View
import e3.a_2

internal class ItemClickListener(
    private val adapter: PopupMenuAdapter,
    private val item: a_2.a_3
) : View.OnClickListener {

    override fun onClick(v: View?) {
        item.ʻ().invoke()
        if (item.ʼ()) {
            adapter.dismissCallback.invoke()
        }
    }
}
