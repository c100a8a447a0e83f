package app.handlers

import android.view.MenuItem
import androidx.core.view.g1_2
import app.model2.Topic
import j7.a_2
import net.idik.timo.R
import net.idik.timo.ui.topic.settings.TopicSettingsActivity

/**
 * Only the settings menu item is handled; every other item is ignored.
 */
class TopicMenuListener(
    private val fragment: TopicListFragment2
) : a_2 {

    override fun ʼ(sheet: com.kennyc.bottomsheet.a_2) {

    }

    override fun ʻ(
        sheet: com.kennyc.bottomsheet.a_2,
        item: MenuItem?,
        `object`: Any?
    ) {
        when (item?.itemId) {
            R.id.menu_settings -> {
                fragment.startActivity(
                    g1_2.ʿ(
                        fragment.requireActivity(),
                        TopicSettingsActivity::class.java,
                        arrayOf("key_topic_id" to (`object` as Topic).id)
                    )
                )
            }
        }
    }

    override fun ʽ(sheet: com.kennyc.bottomsheet.a_2) {

    }

}
