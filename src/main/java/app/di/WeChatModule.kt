package app.di

import com.tencent.mm.opensdk.openapi.IWXAPI
import org.koin.core.definition.BeanDefinition
import org.koin.core.definition.Kind
import org.koin.core.module.Module

/**
 * Binds IWXAPI as a root-scope singleton, so WeChatApiProvider's registration and receiver setup
 * happen once.
 */
object WeChatModule{
    val module = Module(false, false).also(WeChatModuleDefinition)

    private object WeChatModuleDefinition: (Module) -> Unit{
        override fun invoke(receiver: Module) {
            receiver.rootScope.save(
                    BeanDefinition(
                            receiver.rootScope,
                            IWXAPI::class,
                            definition = WeChatApiProvider,
                            kind = Kind.Single,
                            options = receiver.makeOptions(false)
                    )
            )
        }

    }

}
