package app.di

import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module
import subscription.WalletViewModel

internal val ProfileViewModelDef = module {
    // Koin gives each owner its own WalletViewModel, kept across configuration changes.
    viewModel {
        WalletViewModel(
            accountRepository = get()
        )
    }
}
