/*
 * Shows a payment-cancelled toast; calling the object as a function runs it.
 */
package net.idik.timo.ui.profile.subscription.shop

import app.feedback.MessageHelper

internal object PaymentCancelledAction : () -> Unit {
    override fun invoke() {
        MessageHelper.showToast("已取消支付，请重新支付")
    }
}
