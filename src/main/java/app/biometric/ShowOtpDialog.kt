/*
 * Shows a non-cancelable dialog with a code-style input and calls onResult when the entry matches
 * the given password. As a (String) -> Unit, an instance can be passed directly as the onPassword
 * callback of withStoredPassword.
 */
package app.biometric

import android.app.AlertDialog
import android.app.Dialog
import android.widget.EditText
import androidx.fragment.app.FragmentActivity
import app.editor2.requestFocusDebounced
import `in`.aabhasjindal.otptextview.OTPListener
import `in`.aabhasjindal.otptextview.OtpTextView
import net.idik.timo.R

internal class ShowOtpDialog(
    private val activity: FragmentActivity,
    private val onResult: () -> Unit,
    private val onCancel: (() -> Unit)?,
) : (String) -> Unit {
    override fun invoke(password: String) {
        var dialog: Dialog? = null
        val dialogView = activity.layoutInflater.inflate(R.layout.dialog_otp_with_progress, null)
        dialogView.findViewById<OtpTextView>(R.id.passwordView).setOtpListener(object : OTPListener {
            override fun onInteractionListener() {
            }

            override fun onOTPComplete(otp: String) {
                // The completed entry goes through a_2.ˈ before comparison; a mismatch marks the
                // field as an error and keeps the dialog open for another try.
                if (com.google.firebase.a_2.ˈ(otp) == password) {
                    dialog?.dismiss()
                    onResult()
                } else {
                    dialogView.findViewById<OtpTextView>(R.id.passwordView).showError()
                }
            }
        })

        // as? yields null when the first child is not an EditText, and then no focus is requested.
        val edit = dialogView.findViewById<OtpTextView>(R.id.passwordView).getChildAt(0) as? EditText
        edit?.requestFocusDebounced(200L)

        dialog = AlertDialog.Builder(activity)
            .setView(dialogView)
            .setCancelable(false)
            .setTitle("请输入数据访问密码")
            .setNegativeButton("取消") { _, _ ->
                onCancel?.invoke()
            }
            .show()
    }
}
