/*
 * Registers the data layer with Koin: the database, its holder and the repositories, DAOs and
 * stores, each bound to the type in its angle brackets. Because every entry uses single, one
 * instance per type is shared by all callers.
 */
package app.di

import app.data.AccountRepository
import app.data.NowRepository
import app.data.StorageMetaRepository
import app.data.TopicNoteRepository
import app.data.UserLocalRepository
import app.filekey.dao.NoteStore
import app.files.mapping.NoteFileStore
import app.notes.dao.ChangeTracker
import app.notes.dao.LinkRepository
import app.notes.dao.NoteRepository
import app.notes.dao.PropertyRepository
import app.notes.dao.TagRepository
import app.notes.dao.TopicRepository
import migration.DatabaseHolder
import net.idik.timo.repository.db.TimoDatabase
import org.koin.dsl.module

/**
 * Built with Koin's own module function, while the other feature modules use the module function
 * from app.di.core.
 */
internal val DataModule = module {

    // ViewModelFactory fetches this AccountRepository for each UserViewModel, so they all share
    // one instance.
    single<AccountRepository>(definition = AppRepositoryDefinition)
    single<LinkRepository>(definition = DatabaseTableDefinition)
    single<NoteRepository>(definition = DaoFromDatabaseC)
    single<NoteFileStore>(definition = SessionManagerDefinition)
    single<NoteStore>(definition = DaoFromDatabaseD)
    single<PropertyRepository>(definition = DatabaseDaoDefinition)
    single<ChangeTracker>(definition = DaoFromDatabaseE)
    // Registered once, so every definition that asks for TimoDatabase receives the same database
    // object.
    single<TimoDatabase>(definition = TimoDatabaseDefinition)
    single<TagRepository>(definition = DaoFromDatabaseA)
    single<TopicNoteRepository>(definition = SettingsRepositoryDefinition)
    single<DatabaseHolder>(definition = DatabaseHolderDef)
    single<StorageMetaRepository>(definition = FeedRepositoryDefinition)
    single<NowRepository>(definition = ConfigRepositoryDefinition)
    single<TopicRepository>(definition = DaoFromDatabaseB)
    single<UserLocalRepository>(definition = ConversationModuleDef)
}
