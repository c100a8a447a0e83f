/*
 * Dialog click handler that ignores the dialog it receives.
 */
package app.util

import android.content.DialogInterface

internal object NoOpCancelClick : (DialogInterface) -> Unit {
    override fun invoke(dialog: DialogInterface) {
        // do nothing
    }
}
