/*
 * Puts the WeChat API handle into its own Koin module as a root-scope single, built by
 * WeChatApiProvider on first fetch.
 */
package app.di

import com.tencent.mm.opensdk.openapi.IWXAPI
import org.koin.core.module.Module

object WeChatModule{
    val module = Module(false, false).also(WeChatModuleDefinition)

    private object WeChatModuleDefinition: (Module) -> Unit{
        override fun invoke(receiver: Module) {
            receiver.saveSingle<IWXAPI>(WeChatApiProvider)
        }

    }

}
