package app.cloud

import net.idik.timo.repository.net.model.BillIN
import net.idik.timo.repository.net.model.ResultIO
import net.idik.timo.repository.net.model.SubscriptionsIN

import ra.v_2

import sj.o_2

interface PaymentApi {
    /**
     * Server field names come from the annotations, so renaming the Kotlin parameters leaves the
     * request unchanged.
     */
    @sj.e_2
    @o_2("payment/verify")
    fun verifyPayment(@sj.c_2("bill_id") billId: String): v_2<ResultIO>

    @sj.e_2
    @o_2("payment/bills/subscriptions")
    fun createSubscriptionBill(@sj.c_2("subscription_id") code: String, @sj.c_2("pay_method") payMethod: Int): v_2<BillIN>

    @sj.f_2("shop/subscriptions")
    fun getSubscriptions(): v_2<SubscriptionsIN>
}
