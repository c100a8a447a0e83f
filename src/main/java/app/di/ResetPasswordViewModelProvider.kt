/*
 * Builds a ResetPasswordViewModel whose only dependency is the AccountRepository.
 */
package app.di

import app.data.AccountRepository
import app.passcode.ResetPasswordViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object ResetPasswordViewModelProvider: (Scope, DefinitionParameters) -> Any {
    override fun invoke(scope: Scope, values: DefinitionParameters): Any = ResetPasswordViewModel(scope.get<AccountRepository>())
}
