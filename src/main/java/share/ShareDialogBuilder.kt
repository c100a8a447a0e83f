/*
 * Configures an Anko alert as a cancelable prompt for a ShareinActivity. Cancel does nothing, and
 * confirming passes the activity to ShareDialogConfirmClick, which runs the share handling again.
 */
package share

import android.content.DialogInterface
import org.jetbrains.anko.AlertBuilder
import org.jetbrains.anko.cancelButton

import net.idik.timo.ui.share.ins.ShareinActivity

internal class ShareDialogBuilder(
    private val activity: ShareinActivity
) : (AlertBuilder<DialogInterface>) -> Unit {
    override fun invoke(alert: AlertBuilder<DialogInterface>) {
        alert.isCancelable = true
        alert.messageResource = 2131886433
        alert.cancelButton(NoOpShareDialogClick)
        alert.positiveButton(2131886434, ShareDialogConfirmClick(activity))
    }
}
