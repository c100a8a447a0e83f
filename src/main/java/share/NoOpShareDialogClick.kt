/*
 * Empty dialog click handler, given as ShareDialogBuilder's cancel action.
 */
package share

import android.content.DialogInterface

internal object NoOpShareDialogClick : (DialogInterface) -> Unit {
    override fun invoke(dialog: DialogInterface) {
    }
}
