package app.pay

import androidx.lifecycle.ViewModel
import app.cloud.PaymentApi
import app.cloud.mapSingleErrors

/**
 * Pays a subscription: creates the bill on the server and asks the server whether it was paid.
 */
class PayViewModel(private val paymentApi: PaymentApi) : ViewModel() {

    /** A bill for the subscription, to be paid with WeChat Pay. */
    internal fun createOrder(subscriptionId: String) =
            paymentApi.createSubscriptionBill(subscriptionId, PAY_METHOD_WECHAT).mapSingleErrors()

    /** Whether the server has the bill as paid. */
    fun queryPayResult(billId: String) =
            paymentApi.verifyPayment(billId).mapSingleErrors().map { it.result }

    companion object {
        const val PAY_METHOD_WECHAT = 1
    }
}
