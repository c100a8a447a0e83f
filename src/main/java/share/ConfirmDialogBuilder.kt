/*
 * Configures an Anko alert as a cancelable confirm prompt whose cancel button does nothing and
 * whose positive button runs the given callback.
 */
package share

import android.content.DialogInterface
import org.jetbrains.anko.AlertBuilder
import org.jetbrains.anko.cancelButton

internal class ConfirmDialogBuilder(
    private val callback: () -> Unit
) : (AlertBuilder<DialogInterface>) -> Unit {
    override fun invoke(alert: AlertBuilder<DialogInterface>) {
        alert.isCancelable = true
        alert.messageResource = 2131886431
        alert.cancelButton(NoOpDialogClick)
        alert.positiveButton(2131886430, DialogConfirmClick(callback))
    }
}
