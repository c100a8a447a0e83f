/*
 * Builds a new TopicManageViewModel; unlike most sibling definitions, TopicNoteRepository comes
 * first and AccountRepository second in the constructor call.
 */
package app.di

import app.data.AccountRepository
import app.data.TopicNoteRepository
import app.topic.manage.TopicManageViewModel

internal object ProfileViewModelDefinition : Function2<fj.a_2, cj.a_2, Any> {
  override fun invoke(scope: fj.a_2, params: cj.a_2): Any =
      TopicManageViewModel(
          scope.get<TopicNoteRepository>(TopicNoteRepository::class, null, null),
          scope.get<AccountRepository>(AccountRepository::class, null, null)
      )
}
