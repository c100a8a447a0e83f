/*
 * Builds the storage settings view model from the AccountRepository and actions.StorageViewModel.
 * Two classes share the simple name StorageViewModel, so the alias decides which one is built and
 * which is fetched.
 */
package app.di

import app.handlers.StorageViewModel as StorageSettingsViewModel
import app.data.AccountRepository
import actions.StorageViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object StorageSettingsViewModelProvider: (Scope, DefinitionParameters) -> Any {
    override fun invoke(scope: Scope, values: DefinitionParameters): Any = StorageSettingsViewModel(
            scope.get<AccountRepository>(),
            scope.get<StorageViewModel>()
    )
}
