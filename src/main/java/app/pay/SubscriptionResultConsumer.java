/*
 * Callback that ends the payment activity with an OK result carrying the subscription id as the
 * subscriptionId extra.
 */
package app.pay;

import android.content.Intent;

import util.functional.Callback;

import net.idik.timo.wxapi.WXPayEntryActivity;

public final class SubscriptionResultConsumer implements Callback {
    public final WXPayEntryActivity activity;
    public final String subscriptionId;

    public SubscriptionResultConsumer(WXPayEntryActivity activity, String subscriptionId) {
        this.activity = activity;
        this.subscriptionId = subscriptionId;
    }

    @Override
    public final void accept(Object o) {
        WXPayEntryActivity activity = this.activity;
        String subscriptionId = this.subscriptionId;
        Throwable ignored = (Throwable) o;
        int i = WXPayEntryActivity.PAY_SUCCESS_CODE;

        Intent intent = new Intent();
        intent.putExtra("subscriptionId", subscriptionId);
        // -1 is Activity.RESULT_OK; the incoming object is cast to Throwable but otherwise unused,
        // so the result is the same for any Throwable passed.
        activity.setResult(-1, intent);
        activity.finish();
    }
}
