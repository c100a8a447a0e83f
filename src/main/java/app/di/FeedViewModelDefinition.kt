/*
 * Builds a new NotesViewModel on each invoke from the scope's AccountRepository and
 * TopicNoteRepository, passed in that order.
 */
package app.di

import app.data.AccountRepository
import app.data.TopicNoteRepository
import notes.viewmodel.NotesViewModel

internal object FeedViewModelDefinition : Function2<fj.a_2, cj.a_2, Any> {
  override fun invoke(scope: fj.a_2, params: cj.a_2): Any =
      NotesViewModel(
          scope.get<AccountRepository>(AccountRepository::class, null, null),
          scope.get<TopicNoteRepository>(TopicNoteRepository::class, null, null)
      )
}
