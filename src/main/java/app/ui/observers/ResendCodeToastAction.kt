/*
 * Shows the passcode-sent toast and is used as the completion callback after a resend.
 */
package app.ui.observers

import app.feedback.showToast

internal object ResendCodeToastAction : () -> Unit {
    override fun invoke() {
        showToast("已发送验证码")
    }
}
