/*
 * Empty dialog click handler, given as ConfirmDialogBuilder's cancel action.
 */
package share

import android.content.DialogInterface

internal object NoOpDialogClick : (DialogInterface) -> Unit {
    override fun invoke(dialog: DialogInterface) {
    }
}
