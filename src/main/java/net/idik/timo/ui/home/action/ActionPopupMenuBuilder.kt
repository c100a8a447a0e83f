/*
 * Calls ʽ() on the popup menu only when a_2.ˆ accepts the button's context, then adds a section
 * built by ActionSectionBuilder.
 */
package net.idik.timo.ui.home.action

import androidx.appcompat.widget.AppCompatImageButton

internal class ActionPopupMenuBuilder(
    private val view: AppCompatImageButton,
    private val fragment: BottomBarActionFragment
) : (e3.c_2) -> Unit {
    override fun invoke(popupMenu: e3.c_2) {
        view.context.takeIf { com.google.firebase.a_2.ˆ(it) }?.also { popupMenu.ʽ() }
        popupMenu.ʼ(ActionSectionBuilder(fragment))
    }
}
