/*
 * Creates the WeChat API handle with signature checking on and registers the app id with it. It
 * then registers a receiver on the scope's Context so the app id is registered again when WeChat
 * broadcasts its refresh action.
 */
package app.di

import android.content.Context
import android.content.IntentFilter
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object WeChatApiProvider : (Scope, DefinitionParameters) -> Any {
    override fun invoke(scope: Scope, values: DefinitionParameters): Any {
        val wxApi =
            WXAPIFactory.createWXAPI(scope.get<Context>(), "YOUR_WECHAT_APP_ID", true)

        // The id must be the same string passed to createWXAPI and to the receiver.
        wxApi.registerApp("YOUR_WECHAT_APP_ID")

        scope.get<Context>().registerReceiver(
            WeChatRegistrationReceiver(wxApi),
            IntentFilter("com.tencent.mm.plugin.openapi.Intent.ACTION_REFRESH_WXAPP")
        )

        // Because WeChatModule binds this as a single, the receiver is registered only once per
        // Koin start.
        return wxApi
    }
}
