/*
 * Makes a DataAccessGuard from the app Context and the AccountRepository.
 * NoteEditViewModelProvider and TopicViewModelProvider ask the scope for this type.
 */
package app.di

import android.content.Context
import app.biometric.DataAccessGuard
import app.data.AccountRepository
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object ContextBridgeProvider: (Scope, DefinitionParameters) -> Any {
    override fun invoke(scope: Scope, values: DefinitionParameters): Any = DataAccessGuard(scope.get<Context>(), scope.get<AccountRepository>())
}
