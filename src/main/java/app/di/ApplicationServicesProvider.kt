/*
 * Builds a FloatingNoteManager from the scope's Application and the account, topic-note and Now
 * repositories. Resolution fails if any of these four types has no binding.
 */
package app.di

import android.app.Application
import app.floating.FloatingNoteManager
import app.data.AccountRepository
import app.data.NowRepository
import app.data.TopicNoteRepository
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object ApplicationServicesProvider: (Scope, DefinitionParameters) -> Any {
    /**
     * The arguments are positional, so their order must follow the FloatingNoteManager
     * constructor.
     */
    override fun invoke(scope: Scope, values: DefinitionParameters): Any = FloatingNoteManager(
            scope.get<Application>(),
            scope.get<AccountRepository>(),
            scope.get<TopicNoteRepository>(),
            scope.get<NowRepository>()
    )
}
