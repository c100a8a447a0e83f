/*
 * Supplies the topic view pager with one TopicDetailFragment per topic, plus a trailing page
 * holding TopicListFragment and titled "+". A null topic list gives no pages at all.
 * getItemPosition uses the precomputed topic ids, so when the list changes, existing fragments
 * move with their topic or are removed. Only the current fragment is resumed.
 */
package app.handlers

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import app.model2.Topic
import app.note.TopicDetailFragment
import net.idik.timo.R

class TopicPagerAdapter(fm: FragmentManager, private val topics: List<Topic>?) :
        FragmentPagerAdapter(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
    /**
     * The ids are computed once so that getItemPosition does not map the topics on every call.
     */
    private val topicIds: List<Long>? = topics?.map { item -> item.id }

    // One extra trailing page for adding a topic
    override fun getCount() = topics?.run { size + 1 } ?: 0

    /**
     * A detail fragment whose topic is no longer listed returns POSITION_NONE, so the pager drops
     * it. The list fragment always moves to the last index.
     */
    override fun getItemPosition(item: Any): Int {
        return when (item) {
            is TopicDetailFragment -> (topicIds?.indexOf(item.topicId)?.takeIf { it != -1 } ?: POSITION_NONE)
            is TopicListFragment -> topics?.size ?: 0
            else -> POSITION_UNCHANGED
        }
    }

    override fun getPageTitle(position: Int): CharSequence {
        return when (position) {
            topics?.size ?: 0 -> "+"
            else -> topics?.get(position)?.let { it.name.takeIf(String::isNotEmpty) ?: com.google.firebase.a_2.ˊ(R.string.default_topic_name) }.orEmpty()
        }
    }

    override fun getItem(position: Int): Fragment {
        if (position == (topics?.size ?: 0)) {
            return TopicListFragment()
        }

        // Only positions below topics.size reach this point, so a topic exists whenever the list
        // is non-null.
        val topic = topics?.get(position)!!

        return TopicDetailFragment().apply {
            arguments = Bundle().apply {
                putLong("KEY_TOPIC_ID", topic.id)
            }
        }
    }

    override fun getItemId(position: Int): Long {
        // The trailing "+" page has no topic and gets -1. With 3 topics, position 3 returns -1.
        return topics?.getOrNull(position)?.id ?: -1L
    }
}
