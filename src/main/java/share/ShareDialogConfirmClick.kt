package share

import android.content.DialogInterface

import net.idik.timo.ui.share.ins.ShareinActivity

internal class ShareDialogConfirmClick(
    private val activity: ShareinActivity
) : (DialogInterface) -> Unit {
    /**
     * Confirming asks again: the share of the picked topic is handled anew, which sets the
     * permission listeners the last result cleared; the dialog argument is unused.
     */
    override fun invoke(dialog: DialogInterface) {
        ShareinActivity.handleShareIntent(activity, com.google.firebase.a_2.ʿ(activity, selector.SelectorViewModel::class).notes.value)
    }
}
