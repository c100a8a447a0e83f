/*
 * Sets up an alert with a confirm message, NoOpDialogClick and a confirm-labelled action that
 * calls onConfirm.
 */
package app.util

import net.idik.timo.R
import mi.a_2

internal class ConfirmAlertBuilder(
    private val onConfirm: () -> Unit
) : (a_2) -> Unit {
    override fun invoke(alert: a_2) {
        with(alert) {
            ʿ()
            ˉ(R.string.ask_alert_message_confirm)
            ʼ(NoOpDialogClick)
            ʽ(R.string.confirm) { onConfirm() }
        }
    }
}
