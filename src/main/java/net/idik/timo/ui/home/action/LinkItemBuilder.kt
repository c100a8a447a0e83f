/*
 * Configures an item builder with a fixed title, calls ʾ(), and attaches OpenLinkEditorAction; it
 * sets no drawable.
 */
package net.idik.timo.ui.home.action

internal class LinkItemBuilder(
    private val fragment: BottomBarActionFragment
) : (e3.c_2.b_2) -> Unit {
    override fun invoke(builder: e3.c_2.b_2) {
        builder.ˆ("链接")
        builder.ʾ()
        builder.ʽ(OpenLinkEditorAction(fragment))
    }
}
