/*
 * Koin definition that resolves TimoDatabase from the scope and returns its preferenceDao() as the
 * TopicRepository binding.
 */
package app.di

import app.notes.dao.TopicRepository
import net.idik.timo.repository.db.TimoDatabase
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object DaoFromDatabaseB : (Scope, DefinitionParameters) -> TopicRepository {
  override fun invoke(scope: Scope, params: DefinitionParameters): TopicRepository =
      scope.get<TimoDatabase>().preferenceDao()
}
