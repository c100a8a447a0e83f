/*
 * Handles taps in a topic's bottom-sheet menu: only the settings item acts, starting
 * TopicSettingsActivity with the pair key_topic_id to the topic id; showing and dismissing the
 * sheet do nothing.
 */
package app.handlers

import android.view.MenuItem
import androidx.core.view.g1_2
import app.model2.Topic
import com.kennyc.bottomsheet.BottomSheetListener
import com.kennyc.bottomsheet.BottomSheetMenuDialogFragment
import net.idik.timo.R
import net.idik.timo.ui.topic.settings.TopicSettingsActivity

class TopicMenuListener(
    private val fragment: TopicListFragment2
) : BottomSheetListener {

    override fun onSheetShown(sheet: BottomSheetMenuDialogFragment) {

    }

    override fun onSheetItemSelected(
        sheet: BottomSheetMenuDialogFragment,
        item: MenuItem?,
        `object`: Any?
    ) {
        // A null item or any other id does nothing; for settings the sheet's object must be a
        // Topic, as the cast throws otherwise.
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

    override fun onSheetDismissed(sheet: BottomSheetMenuDialogFragment) {

    }

}
