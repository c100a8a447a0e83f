/*
 * Koin definition that resolves TimoDatabase from the scope and returns its accountDao() as the
 * TagRepository binding.
 */
package app.di

import app.notes.dao.TagRepository
import net.idik.timo.repository.db.TimoDatabase
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object DaoFromDatabaseA : (Scope, DefinitionParameters) -> TagRepository {
  override fun invoke(scope: Scope, params: DefinitionParameters): TagRepository =
      scope.get<TimoDatabase>().accountDao()
}
