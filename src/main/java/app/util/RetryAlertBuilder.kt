/*
 * Sets up an alert whose message points to app settings, with NoOpCancelClick and a
 * settings-labelled action that calls presenter.openAppSettings.
 */
package app.util

import net.idik.timo.R
import app.util6.PermissionHelper
import mi.a_2

internal class RetryAlertBuilder(
    private val presenter: PermissionHelper
) : (a_2) -> Unit {
    override fun invoke(alert: a_2) {
        with(alert) {
            ʿ()
            ˉ(R.string.ask_alert_message_open_settings)
            ʼ(NoOpCancelClick)
            ʽ(R.string.settings) { presenter.openAppSettings() }
        }
    }
}
