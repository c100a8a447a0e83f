/*
 * Creates the FileApi client from the shared Retrofit. Retrofit's create throws if FileApi is not
 * an interface.
 */
package app.di

import app.cloud.FileApi
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope
import retrofit2.Retrofit

object FileApiDefinition: (Scope, DefinitionParameters) -> Any {
    override fun invoke(scope: Scope, values: DefinitionParameters): Any = scope.get<Retrofit>().create(FileApi::class.java)
}
