/*
 * Builds a ChangePhoneViewModel from the account and topic-note repositories, in constructor
 * order, each time Koin runs this definition.
 */
package app.di

import app.data.AccountRepository
import app.data.TopicNoteRepository
import app.account.phone.ChangePhoneViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object ChangePhoneViewModelProvider: (Scope, DefinitionParameters) -> Any {
    /**
     * Everything comes from the scope; parameters passed at injection are not read.
     */
    override fun invoke(scope: Scope, values: DefinitionParameters): Any = ChangePhoneViewModel(
            scope.get<AccountRepository>(),
            scope.get<TopicNoteRepository>()
    )
}
