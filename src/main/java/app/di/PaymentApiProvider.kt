/*
 * Creates the PaymentApi client from the shared Retrofit, so its calls use the same base address,
 * HTTP client and Gson setup.
 */
package app.di

import app.cloud.PaymentApi
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope
import retrofit2.Retrofit

object PaymentApiProvider: (Scope, DefinitionParameters) -> Any {
    override fun invoke(scope: Scope, values: DefinitionParameters): Any = scope.get<Retrofit>().create(PaymentApi::class.java)
}
