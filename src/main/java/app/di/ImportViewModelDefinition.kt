/*
 * Builds a new NoteEditViewModel on each invoke from three scope lookups, passed positionally as
 * AccountRepository, TopicNoteRepository, then NoteFileStore.
 */
package app.di

import app.ui.callbacks.NoteEditViewModel
import app.data.AccountRepository
import app.data.TopicNoteRepository
import app.files.mapping.NoteFileStore

internal object ImportViewModelDefinition : Function2<fj.a_2, cj.a_2, Any> {
  override fun invoke(scope: fj.a_2, params: cj.a_2): Any =
      NoteEditViewModel(
          scope.get<AccountRepository>(AccountRepository::class, null, null),
          scope.get<TopicNoteRepository>(TopicNoteRepository::class, null, null),
          scope.get<NoteFileStore>(NoteFileStore::class, null, null)
      )
}
