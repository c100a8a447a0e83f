/*
 * Whenever the dialog is dismissed, whichever way it closes, the Boolean preference passed in is
 * set to false.
 */
package app.feedback

import android.content.DialogInterface
import app.prefs.Preference2

/**
 * 提示对话框关闭后不再提示：把偏好置为 false（按钮上的回调由 ErrorDialogListener 执行）。
 */
class PreferenceDismissListener(
        private val pref: Preference2<Boolean>,
        private val onConfirm: (() -> Unit)?
) : DialogInterface.OnDismissListener {
    override fun onDismiss(dialog: DialogInterface?) {
        pref.set(false)
    }
}
