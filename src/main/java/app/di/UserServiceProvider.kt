/*
 * Creates the UserService client from the shared Retrofit; NetworkModule binds it as a single.
 */
package app.di

import app.cloud.UserService
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope
import retrofit2.Retrofit

object UserServiceProvider: (Scope, DefinitionParameters) -> Any {
    override fun invoke(scope: Scope, values: DefinitionParameters): Any = scope.get<Retrofit>().create(UserService::class.java)
}
