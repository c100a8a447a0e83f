/*
 * Builds a TopicViewModel from the topic-note repository and the DataAccessGuard, in that
 * constructor order.
 */
package app.di

import app.biometric.DataAccessGuard
import app.data.TopicNoteRepository
import app.note.TopicViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object TopicViewModelProvider: (Scope, DefinitionParameters) -> Any {
    override fun invoke(scope: Scope, values: DefinitionParameters): Any = TopicViewModel(
            scope.get<TopicNoteRepository>(),
            scope.get<DataAccessGuard>()
    )
}
