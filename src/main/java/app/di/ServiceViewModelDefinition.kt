/*
 * Builds a new RecommendViewModel; the constructor takes TopicNoteRepository first and
 * AccountRepository second, so the order must match.
 */
package app.di

import app.data.AccountRepository
import app.data.TopicNoteRepository
import recommend.RecommendViewModel

internal object ServiceViewModelDefinition : Function2<fj.a_2, cj.a_2, Any> {
  override fun invoke(scope: fj.a_2, params: cj.a_2): Any =
      RecommendViewModel(
          scope.get<TopicNoteRepository>(TopicNoteRepository::class, null, null),
          scope.get<AccountRepository>(AccountRepository::class, null, null)
      )
}
