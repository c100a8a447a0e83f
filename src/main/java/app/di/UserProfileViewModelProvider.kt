/*
 * Builds a UserProfileViewModel whose only dependency is the AccountRepository from the scope.
 */
package app.di

import app.data.AccountRepository
import app.profile.UserProfileViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object UserProfileViewModelProvider: (Scope, DefinitionParameters) -> Any {
    override fun invoke(scope: Scope, values: DefinitionParameters): Any = UserProfileViewModel(
            scope.get<AccountRepository>()
    )
}
