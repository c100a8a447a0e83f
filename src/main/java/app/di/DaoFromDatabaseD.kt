/*
 * Koin definition that resolves TimoDatabase from the scope and returns its articleDao() as the
 * NoteStore binding.
 */
package app.di

import app.filekey.dao.NoteStore
import net.idik.timo.repository.db.TimoDatabase
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object DaoFromDatabaseD : (Scope, DefinitionParameters) -> NoteStore {
  override fun invoke(scope: Scope, params: DefinitionParameters): NoteStore =
      scope.get<TimoDatabase>().articleDao()
}
