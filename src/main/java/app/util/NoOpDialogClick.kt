/*
 * Dialog click handler that takes the dialog and does nothing.
 */
package app.util

import android.content.DialogInterface

internal object NoOpDialogClick : (DialogInterface) -> Unit {
    override fun invoke(dialog: DialogInterface) {
        // do nothing
    }
}
