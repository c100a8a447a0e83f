/*
 * Creates the SyncApi client from the shared Retrofit, which SyncServiceProvider then fetches from
 * the scope.
 */
package app.di

import app.cloud.SyncApi
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope
import retrofit2.Retrofit

object SyncApiDefinition: (Scope, DefinitionParameters) -> Any {
    override fun invoke(scope: Scope, values: DefinitionParameters): Any = scope.get<Retrofit>().create(SyncApi::class.java)
}
