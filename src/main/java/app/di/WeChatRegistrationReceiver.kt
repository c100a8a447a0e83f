/*
 * Registers the app id with WeChat again whenever a broadcast reaches it. With the filter used in
 * WeChatApiProvider, that broadcast is the refresh action.
 */
package app.di

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.tencent.mm.opensdk.openapi.IWXAPI

internal class WeChatRegistrationReceiver(private val wxApi: IWXAPI) : BroadcastReceiver() {
    /**
     * The context and the intent are not read, so they may be null.
     */
    override fun onReceive(context: Context?, intent: Intent?) {
        // 将该app注册到微信
        wxApi.registerApp("YOUR_WECHAT_APP_ID")
    }
}
