/*
 * Registers three app-wide services as singletons. One of them is actions.StorageViewModel, a
 * different type from the app.handlers.StorageViewModel in ViewModelModule.
 */
package app.di

import actions.StorageViewModel
import app.biometric.DataAccessGuard
import app.di.core.module
import app.floating.FloatingNoteManager

internal val ServiceModule = module {

    single<DataAccessGuard>(definition = ContextBridgeProvider)
    single<FloatingNoteManager>(definition = ApplicationServicesProvider)
    single<StorageViewModel>(definition = StorageViewModelProvider)
}
