package app.di

import app.data.BillRepository
import app.notes.dao.ChangeTracker
import app.data.AccountRepository
import app.data.AdManager
import app.files.mapping.NoteFileStore
import app.notes.dao.NoteRepository
import app.filekey.dao.NoteStore
import app.notes.dao.PropertyRepository
import app.di.core.module
import app.notes.dao.LinkRepository
import app.notes.dao.DatabaseHolder
import app.data.NowRepository
import app.notes.dao.TagRepository
import app.data.TopicNoteRepository
import app.notes.dao.TopicRepository
import app.data.UserLocalRepository
import app.data.StorageMetaRepository
import net.idik.timo.repository.db.TimoDatabase

/**
 * The type argument, not the definition object's name, is what each entry provides. For example,
 * LinkRepository comes from DatabaseTableDefinition and NowRepository from
 * ConfigRepositoryDefinition.
 */
internal val DataModule = module {

    single<AdManager>(definition = AdManagerDefinition)
    // ViewModelFactory resolves AccountRepository from the scope to build UserViewModel, so this
    // binding must stay registered.
    single<AccountRepository>(definition = AppRepositoryDefinition)
    single<BillRepository>(definition = LocalStoreDefinition)
    single<LinkRepository>(definition = DatabaseTableDefinition)
    single<NoteFileStore>(definition = SessionManagerDefinition)
    single<NoteRepository>(definition = NoteRepositoryDefinition)
    single<NoteStore>(definition = NoteStoreDefinition)
    single<PropertyRepository>(definition = DatabaseDaoDefinition)
    single<ChangeTracker>(definition = ChangeTrackerDefinition)
    single<TimoDatabase>(definition = TimoDatabaseDefinition)
    single<TagRepository>(definition = TagRepositoryDefinition)
    single<TopicNoteRepository>(definition = SettingsRepositoryDefinition)
    single<DatabaseHolder>(definition = DatabaseHolderDef)
    single<StorageMetaRepository>(definition = FeedRepositoryDefinition)
    single<NowRepository>(definition = ConfigRepositoryDefinition)
    single<TopicRepository>(definition = TopicRepositoryDefinition)
    single<UserLocalRepository>(definition = ConversationModuleDef)
}
