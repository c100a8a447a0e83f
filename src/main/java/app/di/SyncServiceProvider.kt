/*
 * Builds patch.SyncRepository from the sync DAO, the SyncApi client, the NoteFileStore and the
 * DatabaseHolder. This ties local storage, files and the server API into one object.
 */
package app.di

import app.cloud.SyncApi
import app.notes.dao.SyncRepository as SyncDao
import migration.DatabaseHolder
import app.files.mapping.NoteFileStore
import patch.SyncRepository
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object SyncServiceProvider: (Scope, DefinitionParameters) -> Any {
    override fun invoke(scope: Scope, values: DefinitionParameters): Any = SyncRepository(
            scope.get<SyncDao>(),
            scope.get<SyncApi>(),
            scope.get<NoteFileStore>(),
            scope.get<DatabaseHolder>()
    )
}
