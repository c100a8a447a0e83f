/*
 * Builds a UserViewModel for ViewModelModule. It pulls AccountRepository from the resolving scope
 * and ignores the parameters passed in.
 */
package app.di

import app.data.AccountRepository
import org.koin.core.scope.Scope
import org.koin.core.parameter.DefinitionParameters as ValueArray
import app.security.UserViewModel

internal object ViewModelFactory : (Scope, ValueArray) -> UserViewModel {
    override fun invoke(scope: Scope, parameters: ValueArray): UserViewModel {
        return UserViewModel(
            scope.get<AccountRepository>(),
        )
    }
}
