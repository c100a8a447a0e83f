/*
 * Builds a new NoteStateViewModel from three scope lookups, passed positionally as
 * AccountRepository, TopicNoteRepository, then FloatingNoteManager.
 */
package app.di

import app.ui.callbacks.NoteStateViewModel
import app.data.AccountRepository
import app.data.TopicNoteRepository
import app.floating.FloatingNoteManager

internal object SettingsViewModelDefinition : Function2<fj.a_2, cj.a_2, Any> {
  override fun invoke(scope: fj.a_2, params: cj.a_2): Any =
      NoteStateViewModel(
          scope.get<AccountRepository>(AccountRepository::class, null, null),
          scope.get<TopicNoteRepository>(TopicNoteRepository::class, null, null),
          scope.get<FloatingNoteManager>(FloatingNoteManager::class, null, null)
      )
}
