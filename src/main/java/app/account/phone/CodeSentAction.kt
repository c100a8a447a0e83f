/*
 * Shows a toast saying a verification code was sent.
 */
package app.account.phone

import app.feedback.MessageHelper

val CodeSentAction: () -> Unit = {
    MessageHelper.showToast("已发送验证码")
}
