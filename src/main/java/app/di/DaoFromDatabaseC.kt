/*
 * Koin definition that resolves TimoDatabase from the scope and returns its galleryDao() as the
 * NoteRepository binding.
 */
package app.di

import app.notes.dao.NoteRepository
import net.idik.timo.repository.db.TimoDatabase
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object DaoFromDatabaseC : (Scope, DefinitionParameters) -> NoteRepository {
  override fun invoke(scope: Scope, params: DefinitionParameters): NoteRepository =
      scope.get<TimoDatabase>().galleryDao()
}
