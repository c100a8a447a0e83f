/*
 * Shows one fixed toast; passed wherever a no-argument callback is expected.
 */
package app.account.phone

import app.feedback.MessageHelper

object CodeSentNotifier : () -> Unit {
    override fun invoke() {
        MessageHelper.showToast("已发送验证码")
    }

}
