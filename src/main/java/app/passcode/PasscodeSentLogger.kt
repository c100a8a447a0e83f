/*
 * Shows the code-sent toast each time this function object is invoked.
 */
package app.passcode

import app.feedback.MessageHelper

object PasscodeSentLogger : Function0<Unit> {
    override fun invoke() {
        MessageHelper.showToast("已发送验证码")
    }
}
