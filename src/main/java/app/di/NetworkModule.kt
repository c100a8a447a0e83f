package app.di

import app.cloud.DiagnosisApi
import app.cloud.PaymentApi
import app.cloud.StorageApi
import app.cloud.UserService
import javax.net.ssl.HostnameVerifier
import javax.net.ssl.SSLSocketFactory
import javax.net.ssl.TrustManager
import javax.net.ssl.X509TrustManager
import okhttp3.OkHttpClient
import org.koin.core.definition.BeanDefinition
import org.koin.core.definition.Kind
import org.koin.core.module.Module
import retrofit2.Retrofit

/**
 * Holds the TLS, HTTP and API bindings. Every binding here is a root-scope singleton created
 * without eager start.
 */
object NetworkModule{
    /**
     * The definitions are saved while this object initializes, so referencing module is enough to
     * fill it.
     */
    val module = Module(false, false).also(NetworkModuleDefinition)

    private object NetworkModuleDefinition: (Module) -> Unit{
        override fun invoke(receiver: Module) {
            // HttpClientProvider fetches this HostnameVerifier by type, so it must stay bound
            // under this class.
            receiver.rootScope.save(
                    BeanDefinition(
                            receiver.rootScope,
                            HostnameVerifier::class,
                            definition = EmptyTrustManagersDefinition,
                            kind = Kind.Single,
                            options = receiver.makeOptions(false)
                    )
            )
            // This array is bound under its own type, separate from the X509TrustManager binding.
            receiver.rootScope.save(
                    BeanDefinition(
                            receiver.rootScope,
                            Array<TrustManager>::class,
                            definition = ClientTrustManagersDefinition,
                            kind = Kind.Single,
                            options = receiver.makeOptions(false)
                    )
            )
            receiver.rootScope.save(
                    BeanDefinition(
                            receiver.rootScope,
                            X509TrustManager::class,
                            definition = DefaultTrustManagerDefinition,
                            kind = Kind.Single,
                            options = receiver.makeOptions(false)
                    )
            )
            // HttpClientProvider pairs this factory with the X509TrustManager above when it
            // configures OkHttp.
            receiver.rootScope.save(
                    BeanDefinition(
                            receiver.rootScope,
                            SSLSocketFactory::class,
                            definition = SslSocketFactoryDefinition,
                            kind = Kind.Single,
                            options = receiver.makeOptions(false)
                    )
            )
            receiver.rootScope.save(
                    BeanDefinition(
                            receiver.rootScope,
                            TextHolder::class,
                            definition = AuthTokenStoreDef,
                            kind = Kind.Single,
                            options = receiver.makeOptions(false)
                    )
            )
            // As a single, one OkHttpClient and its connection pool are shared by every API.
            receiver.rootScope.save(
                    BeanDefinition(
                            receiver.rootScope,
                            OkHttpClient::class,
                            definition = HttpClientProvider,
                            kind = Kind.Single,
                            options = receiver.makeOptions(false)
                    )
            )
            // Depends on the OkHttpClient binding, and every Retrofit-created API resolves this
            // one instance.
            receiver.rootScope.save(
                    BeanDefinition(
                            receiver.rootScope,
                            Retrofit::class,
                            definition = ApiServiceBuilderProvider,
                            kind = Kind.Single,
                            options = receiver.makeOptions(false)
                    )
            )
            receiver.rootScope.save(
                    BeanDefinition(
                            receiver.rootScope,
                            UserService::class,
                            definition = UserServiceProvider,
                            kind = Kind.Single,
                            options = receiver.makeOptions(false)
                    )
            )
            receiver.rootScope.save(
                    BeanDefinition(
                            receiver.rootScope,
                            PaymentApi::class,
                            definition = PaymentApiProvider,
                            kind = Kind.Single,
                            options = receiver.makeOptions(false)
                    )
            )
            // StorageApi and DiagnosisApi are bound through their own definition objects.
            receiver.rootScope.save(
                    BeanDefinition(
                            receiver.rootScope,
                            StorageApi::class,
                            definition = ServiceGatewayDefinition,
                            kind = Kind.Single,
                            options = receiver.makeOptions(false)
                    )
            )
            receiver.rootScope.save(
                    BeanDefinition(
                            receiver.rootScope,
                            DiagnosisApi::class,
                            definition = CacheGatewayDefinition,
                            kind = Kind.Single,
                            options = receiver.makeOptions(false)
                    )
            )
        }

    }

}
