package app.di

import android.content.Context
import app.data.AccountRepository
import app.data.NowRepository
import app.data.StorageMetaRepository
import app.data.TopicNoteRepository
import app.files.mapping.NoteFileStore
import app.notes.dao.LinkRepository
import app.notes.dao.PropertyRepository
import net.idik.timo.repository.db.TimoDatabase
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/** The nows DAO (queryDao). */
internal object DatabaseTableDefinition : (Scope, DefinitionParameters) -> LinkRepository {
    override fun invoke(scope: Scope, params: DefinitionParameters): LinkRepository =
        scope.get<TimoDatabase>().queryDao()
}

/** The properties DAO (subscriptionDao). */
internal object DatabaseDaoDefinition : (Scope, DefinitionParameters) -> PropertyRepository {
    override fun invoke(scope: Scope, params: DefinitionParameters): PropertyRepository =
        scope.get<TimoDatabase>().subscriptionDao()
}

/** The notes and topics repository over the topic, note, property DAOs and the change tracker. */
internal object SettingsRepositoryDefinition : (Scope, DefinitionParameters) -> TopicNoteRepository {
    override fun invoke(scope: Scope, params: DefinitionParameters): TopicNoteRepository =
        TopicNoteRepository(scope.get(), scope.get(), scope.get(), scope.get())
}

/** The floating notes of each user. */
internal object ConfigRepositoryDefinition : (Scope, DefinitionParameters) -> NowRepository {
    override fun invoke(scope: Scope, params: DefinitionParameters): NowRepository =
        NowRepository(scope.get())
}

/** The users: Context, UserService, the users DAO, FileSyncRepository and the token holder. */
internal object AppRepositoryDefinition : (Scope, DefinitionParameters) -> AccountRepository {
    override fun invoke(scope: Scope, params: DefinitionParameters): AccountRepository =
        AccountRepository(scope.get<Context>(), scope.get(), scope.get(), scope.get(), scope.get())
}

/** The cloud storage figures of the user. */
internal object FeedRepositoryDefinition : (Scope, DefinitionParameters) -> StorageMetaRepository {
    override fun invoke(scope: Scope, params: DefinitionParameters): StorageMetaRepository =
        StorageMetaRepository(scope.get())
}

/** The notes' file store: Context, the file keys DAO and FileSyncRepository. */
internal object SessionManagerDefinition : (Scope, DefinitionParameters) -> NoteFileStore {
    override fun invoke(scope: Scope, params: DefinitionParameters): NoteFileStore =
        NoteFileStore(scope.get<Context>(), scope.get(), scope.get())
}
