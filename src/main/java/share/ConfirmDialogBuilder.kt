package share

import app.dialog.AlertBuilder

internal class ConfirmDialogBuilder(
    private val callback: () -> Unit
) : (AlertBuilder) -> Unit {
    /**
     * Only the positive button runs the callback; cancel does nothing.
     */
    override fun invoke(alert: AlertBuilder) {
        alert.applyDefaults()
        alert.message(2131886431)
        alert.cancelButton(NoOpDialogClick)
        alert.positiveButton(2131886430, DialogConfirmClick(callback))
    }
}
