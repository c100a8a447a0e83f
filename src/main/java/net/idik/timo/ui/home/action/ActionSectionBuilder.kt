/*
 * Adds the link item, then the account item, to the section; both share the same fragment.
 */
package net.idik.timo.ui.home.action

internal class ActionSectionBuilder(
    private val fragment: BottomBarActionFragment
) : (e3.c_2.c_3) -> Unit {
    override fun invoke(section: e3.c_2.c_3) {
        section.ʼ(LinkItemBuilder(fragment))
        section.ʼ(AccountItemBuilder(fragment))
    }
}
