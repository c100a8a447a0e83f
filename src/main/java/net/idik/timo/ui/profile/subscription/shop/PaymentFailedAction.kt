/*
 * Shows a payment-failed toast; calling the object as a function runs it.
 */
package net.idik.timo.ui.profile.subscription.shop

import app.feedback.MessageHelper

internal object PaymentFailedAction : () -> Unit {
    override fun invoke() {
        MessageHelper.showToast("支付失败，请重新支付")
    }
}
