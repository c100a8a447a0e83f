/*
 * A dialog callback that does nothing, so the cancel button only dismisses its dialog.
 */
package net.idik.timo.ui.web

import android.content.DialogInterface

internal object NoOpDialogListener : (DialogInterface) -> Unit {

    override fun invoke(dialog: DialogInterface) {

    }

}
