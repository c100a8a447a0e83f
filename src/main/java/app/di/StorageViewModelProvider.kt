/*
 * Builds actions.StorageViewModel from the account and storage metadata repositories.
 * CoordinatorServiceProvider and StorageSettingsViewModelProvider fetch this type.
 */
package app.di

import app.data.AccountRepository
import app.data.StorageMetaRepository
import actions.StorageViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object StorageViewModelProvider: (Scope, DefinitionParameters) -> Any {
    override fun invoke(scope: Scope, values: DefinitionParameters): Any = StorageViewModel(
            scope.get<AccountRepository>(),
            scope.get<StorageMetaRepository>()
    )
}
