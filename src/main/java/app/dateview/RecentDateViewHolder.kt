/*
 * Shows a section's creation day as relative text and, for sections under four days old, hands
 * refreshing to a PeriodicTicker built around the updater. onBind sets the `recent` flag, and the
 * unbind, attach and detach callbacks start or stop the ticker only when it is set. Older sections
 * are rendered once.
 */
package app.dateview

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import app.model.Section
import app.util6.PeriodicTicker
import ui.lifecycle.LifecycleViewHolder
import net.idik.timo.R
import java.text.DateFormat
import java.util.Calendar
import java.util.Date

/**
 * A view holder that shows the creation day of a section as relative text (today, yesterday, days ago or the date),
 * refreshing it periodically while the section is recent.
 */
class RecentDateViewHolder(parent: ViewGroup) : LifecycleViewHolder(
    LayoutInflater.from(parent.context).inflate(R.layout.item_title_posted_only, parent, false)
) {

    private val dateTextUpdater = DateTextUpdater()
    private val refresher = PeriodicTicker(dateTextUpdater)
    private var item: Section? = null
    private var recent = false

    override fun onBind(data: Any?) {
        super.onBind(data)
        // Data that is not a Section returns early, so the previous item and recent flag stay as
        // they were.
        val section = data as? Section ?: return
        item = section
        val createDate = section.createDate
        // recent means created less than four days ago
        recent = createDate != null && System.currentTimeMillis() - createDate.time < 345600000L
        if (recent) {
            refresher.start()
        } else {
            // Old sections need no refresh, so the text is written once here.
            dateTextUpdater.invoke()
        }
    }

    override fun onUnbind() {
        if (recent) {
            refresher.stop()
        }
        super.onUnbind()
    }

    override fun onAttached() {
        if (recent)
            refresher.start()
    }

    override fun onDetached() {
        if (recent)
            refresher.stop()
    }

    private inner class DateTextUpdater : () -> Unit {
        override fun invoke() {
            val title = itemView.findViewById<TextView>(R.id.titleTextView)
            val section = item
            val dateText: String? = if (section == null) null else section.createDate?.let {
                val now = Date()
                val dateInstance = DateFormat.getDateInstance()
                val calendar = Calendar.getInstance()
                // Formatting and re-parsing with the date-only format drops the time of day, so
                // both values become local midnights and the gap counts calendar days. For
                // example, a section created at 23:50 and viewed at 00:10 gives distance 1, which
                // shows as yesterday, although only 20 minutes passed.
                calendar.time = dateInstance.parse(dateInstance.format(it))
                val timeInMillis = calendar.timeInMillis
                calendar.time = dateInstance.parse(dateInstance.format(now))
                // whole days between the creation day and today
                val distance = ((calendar.timeInMillis - timeInMillis) / 86400000L).toInt()
                when (distance) {
                    0 -> "今天"
                    1 -> "昨天"
                    2 -> "2天前"
                    3 -> "3天前"
                    else -> DateFormat.getDateInstance().format(it)
                }
            }
            // With no section or no create date, the text comes from the call on the
            // title_posted_only resource.
            title.text = dateText ?: com.google.firebase.a_2.ˊ(R.string.title_posted_only)
        }
    }
}
