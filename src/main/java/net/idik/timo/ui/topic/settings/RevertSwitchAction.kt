/*
 * Sets the activity's security switch to the opposite of enabled, undoing the user's toggle.
 */
package net.idik.timo.ui.topic.settings

import androidx.appcompat.widget.SwitchCompat
import net.idik.timo.R

internal class RevertSwitchAction(
    private val activity: TopicSettingsActivity,
    private val enabled: Boolean
) : () -> Unit {

    override fun invoke() {
        activity.findViewById<SwitchCompat>(R.id.securitySwitch).isChecked = !enabled
    }
}
