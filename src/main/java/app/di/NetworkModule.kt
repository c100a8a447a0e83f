/*
 * Collects the network bindings into one Koin module, each of them a root-scope single built by a
 * provider object. They form a chain: the TLS pieces feed the OkHttpClient, that client feeds the
 * Retrofit, and Retrofit creates the service interfaces bound last.
 */
package app.di

import app.cloud.DiagnosisApi
import app.cloud.PaymentApi
import app.cloud.StorageApi
import app.cloud.UserService
import app.device.DeviceUuidFactory
import javax.net.ssl.HostnameVerifier
import javax.net.ssl.SSLSocketFactory
import javax.net.ssl.TrustManager
import javax.net.ssl.X509TrustManager
import okhttp3.OkHttpClient
import org.koin.core.definition.Definition
import org.koin.core.module.Module
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope
import retrofit2.Retrofit

object NetworkModule{
    /**
     * Neither created at start nor allowed to override: each single is built on first fetch, and a
     * second binding of one of these types in another loaded module is rejected.
     */
    val module = Module(false, false).also(NetworkModuleDefinition)

    private object NetworkModuleDefinition: (Module) -> Unit{
        override fun invoke(receiver: Module) {
            // Order here does not matter, since each provider resolves its dependencies only when
            // its own single is first fetched.
            receiver.saveSingle<HostnameVerifier>(EmptyTrustManagersDefinition)
            receiver.saveSingle<Array<TrustManager>>(ClientTrustManagersDefinition)
            receiver.saveSingle<X509TrustManager>(DefaultTrustManagerDefinition)
            receiver.saveSingle<SSLSocketFactory>(SslSocketFactoryDefinition)
            // HeaderInterceptor reads the device id from this binding on each request.
            receiver.saveSingle<DeviceUuidFactory>(DeviceUuidDefinition)
            receiver.saveSingle<TextHolder>(AuthTokenStoreDef)
            receiver.saveSingle<OkHttpClient>(HttpClientProvider)
            receiver.saveSingle<Retrofit>(ApiServiceBuilderProvider)
            receiver.saveSingle<UserService>(UserServiceProvider)
            receiver.saveSingle<PaymentApi>(PaymentApiProvider)
            receiver.saveSingle<StorageApi>(ServiceGatewayDefinition)
            receiver.saveSingle<DiagnosisApi>(CacheGatewayDefinition)
        }

    }

}

/** A root-scope single of type T, made by [definition] (Koin 2.2's form of the saved BeanDefinition). */
@Suppress("UNCHECKED_CAST")
internal inline fun <reified T> Module.saveSingle(noinline definition: (Scope, DefinitionParameters) -> Any) {
    // The definition must really return a T: the cast is unchecked, so a mismatch shows up as a
    // ClassCastException where the binding is fetched.
    single<T>(definition = definition as Definition<T>)
}
