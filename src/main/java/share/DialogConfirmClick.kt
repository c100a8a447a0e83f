/*
 * Wraps a no-argument callback as a dialog click handler that ignores the dialog.
 */
package share

import android.content.DialogInterface

internal class DialogConfirmClick(
    private val callback: () -> Unit
) : (DialogInterface) -> Unit {
    override fun invoke(dialog: DialogInterface) {
        callback.invoke()
    }
}
