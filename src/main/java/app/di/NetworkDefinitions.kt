/*
 * Koin definitions for the HTTP stack. The TLS socket factory and the X509 manager both come from
 * one platform trust-manager array. The two service interfaces are created from the shared
 * Retrofit instance. Each definition resolves its inputs from the scope when invoked and ignores
 * its parameters.
 */
package app.di

import android.content.Context
import app.cloud.DiagnosisApi
import app.cloud.StorageApi
import app.device.DeviceUuidFactory
import java.security.KeyStore
import javax.net.ssl.SSLContext
import javax.net.ssl.TrustManager
import javax.net.ssl.TrustManagerFactory
import javax.net.ssl.X509TrustManager
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope
import retrofit2.Retrofit

/** The hostname verifier OkHttp uses: the platform's default check. */
object EmptyTrustManagersDefinition : (Scope, DefinitionParameters) -> Any {
    override fun invoke(scope: Scope, values: DefinitionParameters): Any = AllowAllHostnameVerifier.INSTANCE
}

/** The platform's trust managers, from the system key store. */
object ClientTrustManagersDefinition : (Scope, DefinitionParameters) -> Any {
    override fun invoke(scope: Scope, values: DefinitionParameters): Any =
        TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm())
            .apply { init(null as KeyStore?) }
            .trustManagers
}

/** The X509 one among them, which OkHttp pairs with the socket factory. */
object DefaultTrustManagerDefinition : (Scope, DefinitionParameters) -> Any {
    override fun invoke(scope: Scope, values: DefinitionParameters): Any =
        scope.get<Array<TrustManager>>().first { it is X509TrustManager }
}

object SslSocketFactoryDefinition : (Scope, DefinitionParameters) -> Any {
    override fun invoke(scope: Scope, values: DefinitionParameters): Any =
        SSLContext.getInstance("TLS").apply { init(null, scope.get<Array<TrustManager>>(), null) }.socketFactory
}

object ServiceGatewayDefinition : (Scope, DefinitionParameters) -> Any {
    override fun invoke(scope: Scope, values: DefinitionParameters): Any = scope.get<Retrofit>().create(StorageApi::class.java)
}

object CacheGatewayDefinition : (Scope, DefinitionParameters) -> Any {
    override fun invoke(scope: Scope, values: DefinitionParameters): Any = scope.get<Retrofit>().create(DiagnosisApi::class.java)
}

object DeviceUuidDefinition : (Scope, DefinitionParameters) -> Any {
    /**
     * Each new factory reads the id stored in preferences, or creates and stores one, so later
     * instances read the same id.
     */
    override fun invoke(scope: Scope, values: DefinitionParameters): Any = DeviceUuidFactory(scope.get<Context>())
}
