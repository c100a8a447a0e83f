/*
 * Runs a WeChat Pay purchase for a subscription and reports its outcome as the activity result. An
 * intent with the topay action creates an order through PayViewModel and sends the returned bill
 * to WeChat as a pay request, carrying the bill id and subscription id in extData. Any other
 * intent goes to the WeChat API, which answers through onResp. A successful payment is confirmed
 * by querying the order before the result is set, while any other error code is returned as it is.
 * Both outcomes put the subscription id in the result intent and finish the activity.
 */
package net.idik.timo.wxapi

import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.tencent.mm.opensdk.constants.ConstantsAPI
import com.tencent.mm.opensdk.modelbase.BaseReq
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.modelpay.PayResp
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler
import io.reactivex.SingleTransformer
import io.reactivex.android.schedulers.AndroidSchedulers
import net.idik.timo.repository.net.model.BillIN
import app.util6.logE
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.pay.PayViewModel
import app.pay.SubscriptionResultConsumer
import app.util.ActivityRetrySingleTransformer
import app.util.ActivityRetrySingleTransformerAlt
import app.util.RxLifecycleUtils

@Suppress("UNCHECKED_CAST")
class WXPayEntryActivity : AppCompatActivity(), IWXAPIEventHandler {
    companion object {
        /**
         * The errCode WeChat reports for a completed payment.
         */
        const val PAY_SUCCESS_CODE = 0
        /** No flags (app.data.SwitchedUploadOrPayFunction reads it). */
        const val flags = 0
    }

    val wxApi: IWXAPI by inject()

    /** The WeChat API this screen sends its pay requests through. */
    fun getApi(): IWXAPI = wxApi
    /**
     * Creates orders and queries their pay state for this screen.
     */
    private val payViewModel: PayViewModel by viewModel()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        handlePayIntent(intent)
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // Keeps getIntent() in step with the newest intent, so a relaunch while open is handled
        // just as in onCreate.
        setIntent(intent)

        handlePayIntent(intent)
    }

    override fun onReq(baseReq: BaseReq?) {

    }

    override fun onResp(resp: BaseResp?) {
        // Responses other than pay responses are ignored and the activity stays open.
        if (resp == null || resp.type != ConstantsAPI.COMMAND_PAY_BY_WX) return

        logE { "onPayFinish,errCode=" + resp.errCode }

        val payResp = resp as? PayResp ?: return
        // extData holds two values joined by ":::", the second being the subscription id
        val (payOrderId, subscriptionId) = payResp.extData.split(":::")
        // WeChat's success alone does not settle the result: the order is queried and retry(3)
        // resubscribes up to three times after an error, so up to four queries run before the
        // result is set.
        if (resp.errCode == PAY_SUCCESS_CODE) {
            RxLifecycleUtils.subscribeOnSuccess(
                payViewModel.queryPayResult(payOrderId).toObservable().retry(3).singleOrError()
                    .compose(ActivityRetrySingleTransformerAlt<Boolean>(this))
            ) {
                // Result codes follow WeChat's errCode values: 0 on success, -1 on failure
                setResult(if (it) 0 else -1, Intent().apply {
                    putExtra("subscriptionId", subscriptionId)
                })
                finish()
            }
        } else {
            // Any other errCode is returned unchanged as the result code.
            setResult(resp.errCode, Intent().apply { putExtra("subscriptionId", subscriptionId) })
            finish()
        }
    }

    /**
     * The bill as a WeChat Pay request, sent at once; its extData "billId:::subscriptionId" comes back
     * in onResp. Returns what sendReq reports.
     */
    private fun sendPayRequest(bill: BillIN, subscriptionId: String): Boolean {
        val req = com.tencent.mm.opensdk.modelpay.PayReq().apply {
            appId = bill.appId
            partnerId = bill.mchId
            prepayId = bill.payTicket
            packageValue = bill.extension
            nonceStr = bill.randomKey
            timeStamp = bill.timestamp.toString()
            sign = bill.sign
            extData = "${bill.id}:::$subscriptionId"
        }
        // The Boolean sendReq returns is mapped through, but the success callback in
        // handlePayIntent ignores it.
        return wxApi.sendReq(req)
    }

    fun handlePayIntent(intent: Intent?) {
        if (intent?.action == "net.idik.timo.action.topay") {
            // A topay intent without a subscription id closes the screen at once with no result
            // set.
            val subscriptionId = intent?.getStringExtra("subscriptionId") ?: return finish()
            RxLifecycleUtils.subscribeOnSuccess(
                RxLifecycleUtils.applySchedulers(
                    RxLifecycleUtils.bindLifecycle(
                        payViewModel.createOrder(subscriptionId)
                            .compose(ActivityRetrySingleTransformer<BillIN>(this)),
                        this
                    )
                )
                    // The bill becomes a WeChat Pay request; its answer arrives in onResp.
                    .map { bill -> sendPayRequest(bill, subscriptionId) }
                    .observeOn(AndroidSchedulers.mainThread())
                    // A failed order closes the screen with the failed result.
                    .doOnError(SubscriptionResultConsumer(this, subscriptionId))
            ) { }
        } else {
            // WeChat returning to the app lands here; handleIntent passes its request or response
            // to onReq or onResp.
            wxApi.handleIntent(intent, this)
        }
    }
}
