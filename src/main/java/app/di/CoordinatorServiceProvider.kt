/*
 * Builds a SyncService from the topic-note repository, the sync repository, the account repository
 * and actions.StorageViewModel. The SyncRepository here is app.sync's, a different type from the
 * patch.SyncRepository built by SyncServiceProvider.
 */
package app.di

import app.data.AccountRepository
import app.data.TopicNoteRepository
import app.rx2.SyncService
import actions.StorageViewModel
import app.sync.SyncRepository
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object CoordinatorServiceProvider: (Scope, DefinitionParameters) -> Any {
    override fun invoke(scope: Scope, values: DefinitionParameters): Any = SyncService(
            scope.get<TopicNoteRepository>(),
            scope.get<SyncRepository>(),
            scope.get<AccountRepository>(),
            scope.get<StorageViewModel>()
    )
}
