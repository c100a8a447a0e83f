/*
 * Builds the fragments for a two-page pager: position 0 is a TopicsHomeFragment and position 1 is
 * a TopicListFragment2. Only the current page is resumed.
 */
package topic.pager

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter

import app.handlers.TopicListFragment2

import net.idik.timo.ui.topic.home.TopicsHomeFragment

/**
 * Must equal the number of positions getItem handles, since any other position throws.
 */
private const val TOPIC_PAGE_COUNT = 2

class TopicsPagerAdapter(
    fm: FragmentManager
) : FragmentPagerAdapter(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

    override fun getCount(): Int {
        return TOPIC_PAGE_COUNT
    }

    override fun getItem(position: Int): Fragment {
        return when (position) {
            0 -> TopicsHomeFragment()
            1 -> TopicListFragment2()
            else -> throw IllegalArgumentException()
        }
    }
}
