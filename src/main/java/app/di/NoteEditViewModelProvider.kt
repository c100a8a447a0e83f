/*
 * Builds a NoteEditViewModel from the account and topic-note repositories, the NoteFileStore and
 * the DataAccessGuard, in that constructor order. The guard is the one ContextBridgeProvider
 * makes.
 */
package app.di

import app.files.mapping.NoteFileStore
import app.biometric.DataAccessGuard
import app.data.AccountRepository
import app.data.TopicNoteRepository
import app.gallery2.NoteEditViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object NoteEditViewModelProvider: (Scope, DefinitionParameters) -> Any {
    override fun invoke(scope: Scope, values: DefinitionParameters): Any = NoteEditViewModel(
            scope.get<AccountRepository>(),
            scope.get<TopicNoteRepository>(),
            scope.get<NoteFileStore>(),
            scope.get<DataAccessGuard>()
    )
}
