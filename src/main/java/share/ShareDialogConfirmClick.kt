package share

import android.content.DialogInterface

import net.idik.timo.ui.share.ins.ShareinActivity

internal class ShareDialogConfirmClick(
    private val activity: ShareinActivity
) : (DialogInterface) -> Unit {
    /**
     * Confirming starts the activity's permission request; the dialog argument is unused.
     */
    override fun invoke(dialog: DialogInterface) {
        ShareinActivity.getPermissionHelper(activity).requestPermissions()
    }
}
