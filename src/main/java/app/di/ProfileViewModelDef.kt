/*
 * Builds a WalletViewModel from one dependency resolved by type from the calling Koin scope.
 */
package app.di

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope
import subscription.WalletViewModel

internal val ProfileViewModelDef: Scope.(DefinitionParameters) -> WalletViewModel = {
    WalletViewModel(
        get()
    )
}
