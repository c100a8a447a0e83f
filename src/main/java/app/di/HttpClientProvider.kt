/*
 * Builds the OkHttpClient that Retrofit uses. The client takes its TLS socket factory, trust
 * manager and hostname verifier from the scope and adds a HeaderInterceptor that is given the
 * scope itself.
 */
package app.di

import javax.net.ssl.HostnameVerifier
import javax.net.ssl.SSLSocketFactory
import javax.net.ssl.X509TrustManager
import okhttp3.OkHttpClient
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object HttpClientProvider: (Scope, DefinitionParameters) -> Any {
    override fun invoke(scope: Scope, values: DefinitionParameters): Any = OkHttpClient.Builder().apply {
        // The factory and the trust manager are passed as a pair; OkHttp expects the trust manager
        // to be the one the factory was built with.
        sslSocketFactory(scope.get<SSLSocketFactory>(), scope.get<X509TrustManager>())
        hostnameVerifier(scope.get<HostnameVerifier>())
        // As an application interceptor, it runs once per call, before any redirect or retry.
        addInterceptor(HeaderInterceptor(scope))
    }.build()
}
