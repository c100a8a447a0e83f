/*
 * Koin definition that resolves TimoDatabase from the scope and returns its cloudDao() as the
 * ChangeTracker binding.
 */
package app.di

import app.notes.dao.ChangeTracker
import net.idik.timo.repository.db.TimoDatabase
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object DaoFromDatabaseE : (Scope, DefinitionParameters) -> ChangeTracker {
  override fun invoke(scope: Scope, params: DefinitionParameters): ChangeTracker =
      scope.get<TimoDatabase>().cloudDao()
}
