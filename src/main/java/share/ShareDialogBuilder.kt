package share

import app.dialog.AlertBuilder

import net.idik.timo.ui.share.ins.ShareinActivity

internal class ShareDialogBuilder(
    private val activity: ShareinActivity
) : (AlertBuilder) -> Unit {
    /**
     * Only the positive button requests permission through the activity; cancelling does nothing.
     */
    override fun invoke(alert: AlertBuilder) {
        alert.applyDefaults()
        alert.message(2131886433)
        alert.cancelButton(NoOpShareDialogClick)
        alert.positiveButton(2131886434, ShareDialogConfirmClick(activity))
    }
}
