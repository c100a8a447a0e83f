/*
 * Exercises TimoDatabase, its DAOs and TopicNoteRepository, NowRepository and the sync DAO on
 * database files under the Robolectric application. Each test starts from a database that holds
 * only a guest (id -1) and a member (id 7), reached through the topic and note helpers. The test
 * then checks ordering, archiving, trash, guest-to-user transfer, patch building and merging,
 * paging and file keys through the DAO and repository names as they stand. Other tests build older
 * schemas by raw SQL through createDatabase. They then open those files either with explicit
 * migration chains or through the app's own database definition, and check the upgraded rows.
 */
package app.data

import android.app.Application
import android.content.Context
import androidx.room.Room
import androidx.sqlite.db.SupportSQLiteDatabase
import androidx.sqlite.db.SupportSQLiteOpenHelper
import androidx.sqlite.db.framework.FrameworkSQLiteOpenHelperFactory
import org.robolectric.RuntimeEnvironment
import androidx.paging.PagingSource
import app.database.Migration10To11
import app.database.Migration11To12
import app.database.Migration12To13
import app.database.Migration13To14
import app.database.Migration8To9
import app.database.Migration9To10
import database.Migration7To8
import app.files.mapping.NoteFileStore
import kotlinx.coroutines.runBlocking
import app.di.TimoDatabaseDefinition
import app.lifecycle.AppRuntime
import net.idik.timo.R
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.core.parameter.emptyParametersHolder
import org.koin.core.qualifier.named
import org.koin.dsl.module
import app.database.Migration14To15
import app.database.Migration15To16
import app.files.FileKey
import app.model2.Note
import app.model2.SyncRecord
import app.model2.NoteState
import app.model2.Topic
import app.model2.TopicState
import app.model2.User
import app.model2.UserState
import migration.DatabaseHolder
import net.idik.timo.repository.db.TimoDatabase
import net.idik.timo.repository.net.model.NoteIO
import net.idik.timo.repository.net.model.PatchIO
import net.idik.timo.repository.net.model.PropertyIO
import net.idik.timo.repository.net.model.TopicIO
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import java.util.Date

/** The data layer on a real SQLite database: TimoDatabase, its DAOs and the repositories over them. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class DataLayerTest {

    /**
     * The Robolectric application context, also used to create and delete the database files.
     */
    private val context: Context = RuntimeEnvironment.getApplication()
    private lateinit var db: TimoDatabase
    private lateinit var repository: TopicNoteRepository

    private val guest = User(-1, "Guest", null, null, null, null, UserState(Date(), null, null))
    /**
     * A member with a mobile number and token, saved next to the guest so that topics and notes
     * can belong to either user.
     */
    private val member = User(7, "Member", "13800000000", null, "token", null, UserState(Date(), null, null))

    @Before
    fun open() {
        // Main-thread queries are allowed because every DAO call here is awaited on the test
        // thread. The file is on disk, so close deletes it again.
        db = Room.databaseBuilder(context, TimoDatabase::class.java, "timo-test.db").allowMainThreadQueries().build()
        db.accountDao().saveUser(guest).blockingAwait()
        db.accountDao().saveUser(member).blockingAwait()
        repository = TopicNoteRepository(db.preferenceDao(), db.galleryDao(), db.subscriptionDao(), db.cloudDao())
    }

    @After
    fun close() {
        db.close()
        // Deleting the file makes each test start from only the two saved users.
        context.deleteDatabase("timo-test.db")
    }

    /**
     * Saves a new topic for the member by default, or for the given user, and returns the object
     * that was saved.
     */
    private fun topic(name: String, userId: Long = member.id) = Topic(name = name, userId = userId).also {
        repository.updateTopics(it).blockingAwait()
    }

    /**
     * Saves one note in the topic under the topic's own user; updateNotes is called with false as
     * its second argument.
     */
    private fun note(topic: Topic, content: String) = Note(topicId = topic.id, userId = topic.userId, type = 0, content = content).also {
        repository.updateNotes(arrayOf(it), false).blockingAwait()
    }

    @Test
    fun reorderedTopicsKeepTheirOrder() {
        val a = topic("a"); val b = topic("b"); val c = topic("c")
        // Before any order is saved, the order list for the member is expected to be empty.
        assertEquals(emptyList<Long>(), repository.getPropertyValue(member.id).blockingFirst())
        repository.setPropertyValues(member.id, listOf(c.id, a.id, b.id)).blockingAwait()
        val order = repository.getPropertyValue(member.id).blockingFirst()
        // The saved order is a list of topic ids; each topic is sorted by its index in it, so c,
        // a, b come out in that order.
        val topics = repository.getTopicById(member.id).blockingFirst().sortedBy { order.indexOf(it.id) }
        assertEquals(listOf("c", "a", "b"), topics.map { it.name })
    }

    @Test
    fun archivedTopicLeavesTheActiveList() {
        val kept = topic("kept"); val archived = topic("archived")
        // Only archivedAt changes. The test then expects getTopicById to list just the kept topic,
        // getTopicParent just the archived one, and getTopicDetail both of them.
        repository.updateTopics(archived.copy(state = archived.state.copy(archivedAt = Date()))).blockingAwait()
        assertEquals(listOf(kept.id), repository.getTopicById(member.id).blockingFirst().map { it.id })
        assertEquals(listOf(archived.id), repository.getTopicParent(member.id).blockingFirst().map { it.id })
        assertEquals(2, repository.getTopicDetail(member.id).blockingFirst().size)
    }

    @Test
    fun latestSyncRecordIsRead() {
        // observeSyncs stores a record. Two records with end times 2 and 4 are stored, and the one
        // read back is expected to end at 4.
        db.syncDao().observeSyncs(SyncRecord(0, member.id, Date(1), Date(2))).blockingAwait()
        db.syncDao().observeSyncs(SyncRecord(0, member.id, Date(3), Date(4))).blockingAwait()
        assertEquals(Date(4), db.syncDao().observeUserSyncs(member.id).blockingFirst().endTime)
    }

    @Test
    fun trashedNoteIsRestoredAndEmptiedTrashDestroysIt() {
        val n = note(topic("t"), "hello")
        // Setting deletedAt moves the note into the list getNoteById returns, and clearing it
        // takes the note out. observeUpcomingNotes then empties that list and marks the note
        // destroyed, while the note can still be read by id.
        repository.updateNotes(arrayOf(n.copy(state = n.state.copy(deletedAt = Date()))), false).blockingAwait()
        assertEquals(listOf(n.id), repository.getNoteById(member.id).blockingFirst().map { it.id })
        repository.updateNotes(arrayOf(n.copy(state = n.state.copy(deletedAt = null))), false).blockingAwait()
        assertEquals(emptyList<Long>(), repository.getNoteById(member.id).blockingFirst().map { it.id })
        repository.updateNotes(arrayOf(n.copy(state = n.state.copy(deletedAt = Date()))), false).blockingAwait()
        repository.observeUpcomingNotes(member.id).blockingAwait()
        assertTrue(repository.getNoteById(member.id).blockingFirst().isEmpty())
        assertTrue(repository.getNoteSnapshot(n.id).blockingFirst().state.destroyedAt != null)
    }

    @Test
    fun guestDataMovesToTheUserWhoLogsIn() {
        val t = topic("guest topic", guest.id)
        note(t, "guest note")
        // getTransferData with the member's id is expected to move the guest's topic and its one
        // note to the member, leaving the guest with no topics; getNotePage then reports 1.
        repository.getTransferData(member.id).blockingAwait()
        assertEquals(listOf("guest topic"), repository.getTopicById(member.id).blockingFirst().map { it.name })
        assertTrue(repository.getTopicById(guest.id).blockingFirst().isEmpty())
        assertEquals(1, repository.getNotePage(member.id, 0).blockingFirst())
    }

    @Test
    fun patchIsBuiltAppliedAndMerged() {
        val sync = db.syncDao()
        val t = topic("synced")
        note(t, "local text")
        repository.setPropertyValues(member.id, listOf(t.id)).blockingAwait()
        // another user's change under the same key, pending in a patch of its own
        repository.setPropertyValues(guest.id, listOf(topic("guest's", guest.id).id)).blockingAwait()
        // The guest's patch is built before the member's. This shows that a patch of one user is
        // not included in, or marked by, the other user's sync.
        sync.getSyncStatus(guest.id, "g1", 1).blockingGet()
        val patch = sync.getSyncStatus(member.id, "s1", 3).blockingGet()
        // The patch refers to rows by their patch ids: the saved order property holds the topic's
        // id as it appears in the patch, not its local id, and the note points to that same id.
        assertEquals(patch.topics[0].id, patch.properties.single { it.key == "key_topics_order" }.value)
        assertEquals(listOf("synced"), patch.topics.map { it.name })
        assertEquals(listOf("local text"), patch.notes.map { it.content })
        assertEquals(patch.topics[0].id, patch.notes[0].topicId)

        sync.performSync(patch, Date()).blockingAwait()
        assertTrue(sync.getSyncStatus(member.id, "s2", 4).blockingGet().isEmpty())
        // After performSync, a new patch for the member is empty, and the stored version equals
        // the patch's version, 3.
        assertEquals(3L, sync.getSyncStatus(member.id).blockingGet())
        // The guest's property is still pending after the member's sync, in a patch of its own.
        assertEquals(listOf("key_topics_order"), sync.getSyncStatus(guest.id, "g2", 2).blockingGet().properties.map { it.key })

        val now = Date()
        // A remote patch at version 5 with a topic, a note in it, and an order property dated one
        // second after now. The order value names the remote topic first and then the local
        // topic's patch id.
        val remote = PatchIO("s3", 5,
            listOf(TopicIO("r-topic", member.id, "remote", false, now, now, null, null, null, 5)),
            listOf(NoteIO("r-note", member.id, "remote text", null, 0, null, null, now, now, null, null, null, null, 5, "r-topic", 1)),
            listOf(PropertyIO(member.id, "key_topics_order", "r-topic," + patch.topics[0].id, Date(now.time + 1000), 5)))
        // The test expects the remote topic and its note to be inserted locally, and the order
        // property to be rewritten to local ids (remote topic, then t). A new patch for the member
        // is then empty, so the applied rows are not sent back.
        sync.syncNote(member.id, remote, now).blockingAwait()
        val remoteTopic = repository.getTopicById(member.id).blockingFirst().single { it.name == "remote" }
        assertEquals(1, repository.countNotes(remoteTopic.id).blockingGet())
        assertEquals(listOf(remoteTopic.id, t.id), repository.getPropertyValue(member.id).blockingFirst())
        assertTrue(sync.getSyncStatus(member.id, "s4", 6).blockingGet().isEmpty())
    }

    @Test
    fun appDatabaseOpensWithTheGuestAndHisStarterNote() {
        // The file is removed first so the app's definition has to create it from scratch.
        context.deleteDatabase("timo.db")
        val appDb = openAppDatabase()
        try {
            val notes = TopicNoteRepository(appDb.preferenceDao(), appDb.galleryDao(), appDb.subscriptionDao(), appDb.cloudDao())
            val topics = notes.getTopicById(guest.id).blockingFirst()
            // A fresh app database is expected to hold one topic for the guest, named from the
            // string resource, with one starter note. findTag for the guest returns true.
            assertEquals(listOf(context.getString(R.string.topic_everything)), topics.map { it.name })
            assertEquals(1, notes.countNotes(topics[0].id).blockingGet())
            assertTrue(appDb.accountDao().findTag(guest.id).subscribeOn(io.reactivex.schedulers.Schedulers.io()).blockingGet())
        } finally {
            appDb.close()
            // openAppDatabase starts the global Koin context. It is stopped here because a second
            // startKoin in a later test would fail while one is running.
            stopKoin()
            context.deleteDatabase("timo.db")
        }
    }

    @Test
    fun appDatabaseUpgradesAnOldFileInPlace() {
        context.deleteDatabase("timo.db")
        // An old file at version 13 is written first, so opening through the app's definition has
        // to upgrade it in place; note 1 is then expected to have dataVersion 1.
        createDatabase("timo.db", 13, VERSION_13)
        val appDb = openAppDatabase()
        try {
            val note = appDb.galleryDao().observeNotes(1).blockingFirst()
            assertEquals(1, note.dataVersion)
        } finally {
            appDb.close()
            stopKoin()
            context.deleteDatabase("timo.db")
        }
    }

    @Test
    fun topicNotesArePagedPinnedFirst() {
        val t = topic("paged")
        val first = note(t, "first")
        note(t, "second")
        repository.updateNotes(arrayOf(first.copy(state = first.state.copy(pinnedAt = Date()))), false).blockingAwait()
        // The pinned note is expected first in the first page (refresh with no key, up to 20 rows,
        // no placeholders).
        val page = runBlocking { db.galleryDao().notePagesByTopic(t.id).load(PagingSource.LoadParams.Refresh(null, 20, false)) }
        assertEquals(listOf("first", "second"), (page as PagingSource.LoadResult.Page).data.map { it.content })
    }

    @Test
    fun floatingNotesAreAddedAndRemoved() {
        val n = note(topic("t"), "float")
        val nows = NowRepository(db.queryDao())
        // queryNowBetween adds the note to the member's visible notes and observeNowBetween
        // removes it again, as the two reads after them show.
        nows.queryNowBetween(member.id, n.id).blockingAwait()
        assertEquals(listOf(n.id), nows.observeVisibleNoteIds(member.id).blockingGet())
        nows.observeNowBetween(member.id, n.id).blockingAwait()
        assertTrue(nows.observeVisibleNoteIds(member.id).blockingGet().isEmpty())
    }

    @Test
    fun fileKeysAreFoundByUriAndChecksumUntilUploaded() {
        val keys = db.articleDao()
        // The key has size 3, checksum "md5" and no access token, so it counts as not uploaded
        // yet.
        val key = FileKey("timo://file-store/2026-12-17/abc", member.id, "a.png", "png", "/data/a.png", 3, "md5", null, null)
        keys.observeInserts(key).blockingAwait()
        // Found by its uri through findByName and by user and checksum through updateTitle.
        // findById lists it only while it has no access token; after observeChanges stores a
        // token, that list is empty.
        assertEquals(key, keys.findByName(key.uri).blockingGet())
        assertEquals(key.uri, keys.updateTitle(member.id, "md5").blockingGet().uri)
        assertEquals(listOf(key.uri), keys.findById(member.id).blockingGet().map { it.uri })
        keys.observeChanges(key.copy(accessToken = "token")).blockingAwait()
        assertTrue(keys.findById(member.id).blockingGet().isEmpty())
    }

    @Test
    fun databaseOfVersion13IsUpgradedTo16() {
        context.deleteDatabase("timo-13.db")
        // Writes the version-13 schema with one guest, topic and note, then opens it with only the
        // 13→14, 14→15 and 15→16 migrations.
        createDatabase("timo-13.db", 13, VERSION_13)

        val upgraded = Room.databaseBuilder(context, TimoDatabase::class.java, "timo-13.db").allowMainThreadQueries()
            .addMigrations(Migration13To14(DatabaseHolder()), Migration14To15.migration, Migration15To16.migration).build()
        try {
            val notes = TopicNoteRepository(upgraded.preferenceDao(), upgraded.galleryDao(), upgraded.subscriptionDao(), upgraded.cloudDao())
            // The stored content had no space after "##" or ">", so the expected text shows the
            // upgrade adding them. The same upgrade sets dataVersion to 1, and findTag(-1) is
            // expected to be true.
            assertEquals("## Title\n> quote", notes.getNoteSnapshot(1).blockingFirst().content)
            assertEquals(1, notes.getNoteSnapshot(1).blockingFirst().dataVersion)
            assertTrue(upgraded.accountDao().findTag(-1).blockingGet())
        } finally {
            upgraded.close()
            context.deleteDatabase("timo-13.db")
        }
    }

    @Test
    fun databaseOfVersion7WithAnAttachmentIsUpgradedTo16() {
        context.deleteDatabase("timo-7.db")
        // A 3-byte file, matching the size 3 given in the attachment row, whose path is stored as
        // the attachment's uri.
        val image = java.io.File(context.filesDir, "photo.png").apply { writeBytes(byteArrayOf(1, 2, 3)) }
        // A type-3 note with empty content and one attachment row pointing at the real file; all
        // nine migrations are then needed to reach 16.
        createDatabase("timo-7.db", 7, VERSION_7 + listOf(
            "INSERT INTO users (id, username, created_at) VALUES (-1, 'Guest', 0)",
            "INSERT INTO topics (id, name, user_id, created_at, updated_at) VALUES (1, 't', -1, 0, 0)",
            "INSERT INTO notes (id, topic_id, user_id, type, content, created_at, updated_at) VALUES (1, 1, -1, 3, '', 0, 0)",
            "INSERT INTO attachments (note_id, user_id, uri, type, mine_type, size, extension, created_at) VALUES (1, -1, '${image.path}', 'IMAGE', 'image/png', 3, '{}', 0)"))
        val upgraded = Room.databaseBuilder(context, TimoDatabase::class.java, "timo-7.db").allowMainThreadQueries()
            .addMigrations(Migration7To8.migration, Migration8To9.migration, Migration9To10.migration, Migration10To11(context), Migration11To12.migration, Migration12To13.migration,
                Migration13To14(DatabaseHolder()), Migration14To15.migration, Migration15To16.migration).build()
        try {
            val note = TopicNoteRepository(upgraded.preferenceDao(), upgraded.galleryDao(), upgraded.subscriptionDao(), upgraded.cloudDao())
                .getNoteSnapshot(1).blockingFirst()
            // The upgraded note's extension is expected to contain a file-store URI. The regex
            // takes it up to the next double quote, and the file key under that URI must point at
            // the original path and carry the file's checksum.
            val uri = Regex("timo://file-store/[^\"]+").find(note.extension!!)!!.value
            val key = upgraded.articleDao().findByName(uri).blockingGet()
            assertEquals(image.path, key.path)
            assertEquals(NoteFileStore.checksumOf(image), key.checksum)
        } finally {
            upgraded.close()
            context.deleteDatabase("timo-7.db")
        }
    }

    /** timo.db as the app builds it (TimoDatabaseDefinition), from a Koin scope with the Context and the data migrator. */
    private fun openAppDatabase(): TimoDatabase {
        // The Koin module supplies the Context, a DatabaseHolder and an empty "db" scope.
        // TimoDatabaseDefinition is then called as the app would, with a scope created from it and
        // no parameters.
        AppRuntime.init(RuntimeEnvironment.getApplication())
        val koin = startKoin { modules(module { single<Context> { context }; single { DatabaseHolder() }; scope(named("db")) {} }) }.koin
        return TimoDatabaseDefinition(koin.createScope("db", named("db")), emptyParametersHolder())
    }

    /**
     * Creates a plain SQLite file whose user_version is the given version. onCreate runs the
     * statements only when the file does not exist yet, which is why callers delete it first.
     * onUpgrade does nothing, and opening the writable database is what triggers onCreate.
     */
    private fun createDatabase(name: String, version: Int, statements: List<String>) {
        val helper = FrameworkSQLiteOpenHelperFactory().create(
            SupportSQLiteOpenHelper.Configuration.builder(context).name(name).callback(object : SupportSQLiteOpenHelper.Callback(version) {
                override fun onCreate(db: SupportSQLiteDatabase) = statements.forEach { db.execSQL(it) }
                override fun onUpgrade(db: SupportSQLiteDatabase, oldVersion: Int, newVersion: Int) = Unit
            }).build())
        helper.writableDatabase.close()
        // Both handles are closed so that Room can open the same file afterwards, read the old
        // version and run the migrations.
        helper.close()
    }

    private companion object {
        /**
         * Schema of version 7 as raw SQL; callers append their own rows. The attachments table has
         * no foreign keys.
         */
        val VERSION_7 = listOf(
            "CREATE TABLE `users` (`id` INTEGER NOT NULL, `username` TEXT NOT NULL, `avatar` TEXT, `token` TEXT, `created_at` INTEGER NOT NULL, PRIMARY KEY(`id`))",
            "CREATE TABLE `topics` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `name` TEXT NOT NULL, `user_id` INTEGER NOT NULL, `created_at` INTEGER NOT NULL, `updated_at` INTEGER NOT NULL, `deleted_at` INTEGER, `destroyed_at` INTEGER, `archived_at` INTEGER)",
            "CREATE TABLE `notes` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `topic_id` INTEGER NOT NULL, `user_id` INTEGER NOT NULL, `title` TEXT, `type` INTEGER NOT NULL, `content` TEXT NOT NULL, `extension` TEXT, `color` INTEGER, `created_at` INTEGER NOT NULL, `updated_at` INTEGER NOT NULL, `deleted_at` INTEGER, `destroyed_at` INTEGER, `archived_at` INTEGER, `pinned_at` INTEGER)",
            "CREATE TABLE `attachments` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `note_id` INTEGER NOT NULL, `user_id` INTEGER NOT NULL, `uri` TEXT, `type` TEXT NOT NULL, `mine_type` TEXT, `size` INTEGER NOT NULL, `extension` TEXT, `created_at` INTEGER NOT NULL, `deleted_at` INTEGER)",
        )

        /**
         * Schema of version 13 with foreign keys and indexes, plus a guest, one topic and one
         * note. The "\n" in the note literal becomes a real line break inside the SQL string.
         */
        val VERSION_13 = listOf(
            "CREATE TABLE `users` (`id` INTEGER NOT NULL, `username` TEXT NOT NULL, `mobile` TEXT, `avatar` TEXT, `token` TEXT, `data_access_password` TEXT, `registered_at` INTEGER NOT NULL, `vip_started_at` INTEGER, `vip_expired_at` INTEGER, PRIMARY KEY(`id`))",
            "CREATE TABLE `topics` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `name` TEXT NOT NULL, `user_id` INTEGER NOT NULL, `is_encrypted` INTEGER NOT NULL DEFAULT 0, `created_at` INTEGER NOT NULL, `updated_at` INTEGER NOT NULL, `deleted_at` INTEGER, `destroyed_at` INTEGER, `archived_at` INTEGER, FOREIGN KEY(`user_id`) REFERENCES `users`(`id`) ON UPDATE NO ACTION ON DELETE NO ACTION )",
            "CREATE INDEX `index_topics_user_id` ON `topics` (`user_id`)",
            "CREATE TABLE `notes` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `topic_id` INTEGER NOT NULL, `user_id` INTEGER NOT NULL, `title` TEXT, `type` INTEGER NOT NULL, `content` TEXT NOT NULL, `extension` TEXT, `color` INTEGER, `created_at` INTEGER NOT NULL, `updated_at` INTEGER NOT NULL, `deleted_at` INTEGER, `destroyed_at` INTEGER, `archived_at` INTEGER, `pinned_at` INTEGER, FOREIGN KEY(`topic_id`) REFERENCES `topics`(`id`) ON UPDATE NO ACTION ON DELETE NO ACTION , FOREIGN KEY(`user_id`) REFERENCES `users`(`id`) ON UPDATE NO ACTION ON DELETE NO ACTION )",
            "CREATE INDEX `index_notes_topic_id` ON `notes` (`topic_id`)",
            "CREATE INDEX `index_notes_user_id` ON `notes` (`user_id`)",
            "CREATE TABLE `file_keys` (`uri` TEXT NOT NULL, `user_id` INTEGER NOT NULL, `name` TEXT NOT NULL, `suffix` TEXT NOT NULL, `path` TEXT NOT NULL, `size` INTEGER NOT NULL, `checksum` TEXT NOT NULL, `access_token` TEXT, `extension` TEXT, PRIMARY KEY(`uri`), FOREIGN KEY(`user_id`) REFERENCES `users`(`id`) ON UPDATE NO ACTION ON DELETE NO ACTION )",
            "CREATE INDEX `index_file_keys_user_id` ON `file_keys` (`user_id`)",
            "CREATE INDEX `index_file_keys_checksum` ON `file_keys` (`checksum`)",
            "CREATE TABLE `sync_records` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `user_id` INTEGER NOT NULL, `start_time` INTEGER NOT NULL, `end_time` INTEGER NOT NULL, FOREIGN KEY(`user_id`) REFERENCES `users`(`id`) ON UPDATE NO ACTION ON DELETE NO ACTION )",
            "CREATE INDEX `index_sync_records_user_id` ON `sync_records` (`user_id`)",
            "CREATE TABLE `syncs` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `user_id` INTEGER NOT NULL, `type` INTEGER NOT NULL, `local_id` INTEGER NOT NULL, `remote_id` TEXT NOT NULL, `version` INTEGER NOT NULL DEFAULT 0, `synced_at` INTEGER, FOREIGN KEY(`user_id`) REFERENCES `users`(`id`) ON UPDATE NO ACTION ON DELETE NO ACTION )",
            "CREATE INDEX `index_syncs_user_id` ON `syncs` (`user_id`)",
            "CREATE INDEX `index_syncs_type` ON `syncs` (`type`)",
            "CREATE INDEX `index_syncs_local_id` ON `syncs` (`local_id`)",
            "CREATE INDEX `index_syncs_remote_id` ON `syncs` (`remote_id`)",
            "CREATE INDEX `index_syncs_version` ON `syncs` (`version`)",
            "CREATE INDEX `index_syncs_synced_at` ON `syncs` (`synced_at`)",
            "CREATE TABLE `properties` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `user_id` INTEGER NOT NULL, `key` TEXT NOT NULL, `value` TEXT NOT NULL, `created_at` INTEGER NOT NULL, `updated_at` INTEGER NOT NULL, FOREIGN KEY(`user_id`) REFERENCES `users`(`id`) ON UPDATE NO ACTION ON DELETE NO ACTION )",
            "CREATE INDEX `index_properties_user_id` ON `properties` (`user_id`)",
            "CREATE INDEX `index_properties_key` ON `properties` (`key`)",
            "INSERT INTO users (id, username, registered_at, vip_started_at, vip_expired_at) VALUES (-1, 'Guest', 0, NULL, NULL)",
            "INSERT INTO topics (id, name, user_id, created_at, updated_at) VALUES (1, 't', -1, 0, 0)",
            "INSERT INTO notes (id, topic_id, user_id, type, content, created_at, updated_at) VALUES (1, 1, -1, 0, '##Title\n>quote', 0, 0)",
        )
    }
}
