/*
 * Callback that takes an epoch-millisecond time and shows it in the activity's updateAt text view.
 */
package net.idik.timo.ui.editor

import android.widget.TextView
import java.text.DateFormat
import java.util.Date
import net.idik.timo.R

internal class AutoSaveTimeUpdater(val activity: EditorActivity) : (Long) -> Unit {
    override fun invoke(value: Long) {
        val update = activity.findViewById<TextView>(R.id.updateAt)
        // getTimeInstance formats only the time of day in the default locale, so the date is not
        // shown.
        update.text = "自动保存于: ${DateFormat.getTimeInstance().format(Date(value))}"
    }
}
