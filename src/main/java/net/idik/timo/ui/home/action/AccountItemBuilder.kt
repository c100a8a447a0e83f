/*
 * Configures an item builder with a fixed title, the ic_account drawable and an
 * OpenAccountEditorAction. requireActivity throws if the fragment is detached.
 */
package net.idik.timo.ui.home.action

import androidx.core.content.ContextCompat
import net.idik.timo.R

internal class AccountItemBuilder(
    private val fragment: BottomBarActionFragment
) : (e3.c_2.b_2) -> Unit {
    override fun invoke(builder: e3.c_2.b_2) {
        builder.ˆ("账号")
        builder.ʿ(ContextCompat.getDrawable(fragment.requireActivity(), R.drawable.ic_account))
        builder.ʽ(OpenAccountEditorAction(fragment))
    }
}
