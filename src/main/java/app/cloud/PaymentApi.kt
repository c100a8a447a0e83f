/*
 * Retrofit endpoints for payments: they verify a bill, create a subscription bill with a payment
 * method, and list the subscriptions on offer.
 */
package app.cloud

import io.reactivex.Single
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST

import net.idik.timo.repository.net.model.BillIN
import net.idik.timo.repository.net.model.ResultIO
import net.idik.timo.repository.net.model.SubscriptionsIN

interface PaymentApi {
    @FormUrlEncoded
    @POST("payment/verify")
    fun verifyPayment(@Field("bill_id") billId: String): Single<ResultIO>

    @FormUrlEncoded
    @POST("payment/bills/subscriptions")
    fun createSubscriptionBill(@Field("subscription_id") code: String, @Field("pay_method") payMethod: Int): Single<BillIN>

    @GET("shop/subscriptions")
    fun getSubscriptions(): Single<SubscriptionsIN>
}
