/*
 * Builds a new LoginViewModel on each invoke from the scope's AccountRepository and
 * TopicNoteRepository, in that order.
 */
package app.di

import app.data.AccountRepository
import app.data.TopicNoteRepository
import app.ui.observers.LoginViewModel

internal object SearchViewModelDefinition : Function2<fj.a_2, cj.a_2, Any> {
  override fun invoke(scope: fj.a_2, params: cj.a_2): Any =
      LoginViewModel(
          scope.get<AccountRepository>(AccountRepository::class, null, null),
          scope.get<TopicNoteRepository>(TopicNoteRepository::class, null, null)
      )
}
