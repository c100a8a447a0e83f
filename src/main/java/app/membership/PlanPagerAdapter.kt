/*
 * Supplies a pager with two plan pages, a FreeFragment and an AdvancedFragment, which are created
 * once with the adapter and titled by the same position.
 */
package app.membership

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import app.base.BaseFragment

class PlanPagerAdapter(fragmentManager: FragmentManager) :
    FragmentPagerAdapter(fragmentManager, 0) {

    /**
     * Titles match fragments by index, so both lists need the same order and length.
     */
    private val titles = listOf("免费版", "高级版")

    private val fragments: List<BaseFragment> = listOf(
        FreeFragment(),
        AdvancedFragment()
    )

    override fun getCount(): Int = fragments.size

    override fun getPageTitle(position: Int): CharSequence? {
        return titles[position]
    }

    override fun getItem(position: Int): Fragment {
        return fragments[position]
    }
}
