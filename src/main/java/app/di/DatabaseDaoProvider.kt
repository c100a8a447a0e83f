/*
 * Hands out the sync DAO of whichever TimoDatabase the scope holds, so every DAO it returns
 * belongs to that database.
 */
package app.di

import net.idik.timo.repository.db.TimoDatabase
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object DatabaseDaoProvider: (Scope, DefinitionParameters) -> Any {
    override fun invoke(scope: Scope, values: DefinitionParameters): Any = scope.get<TimoDatabase>().syncDao()
}
