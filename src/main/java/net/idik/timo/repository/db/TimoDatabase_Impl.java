/*
 * Builds and checks the Room-backed SQLite database behind TimoDatabase and hands out its
 * data-access objects. Room calls createOpenHelper, whose delegate creates eight tables at schema
 * version 16, turns on foreign keys on each open, and checks each table's columns, foreign keys
 * and indexes against what is expected. createInvalidationTracker and clearAllTables name the same
 * eight tables. Those lists, the CREATE and DROP statements and the validation blocks must be
 * changed together. Each accessor builds its object once, passing this database, and returns that
 * same instance on later calls.
 */
package net.idik.timo.repository.db;

import app.notes.dao.NoteDaoImpl;
import app.filekey.dao.NoteStore;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

import app.notes.dao.ChangeTracker;
import app.filekey.dao.FileKeyDaoImpl;
import app.notes.dao.LinkRepository;
import app.notes.dao.NoteRepository;
import app.notes.dao.NotesDao;
import app.notes.dao.PropertyDao;
import app.notes.dao.PropertyRepository;
import app.notes.dao.RecordUpdateDao;
import app.notes.dao.SyncDaoImpl;
import app.notes.dao.SyncRepository;
import app.notes.dao.TagRepository;
import app.notes.dao.TopicDaoImpl;
import app.notes.dao.TopicRepository;
import app.notes.dao.UserDaoImpl;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

/**
 * unchecked covers the casts of mCallbacks entries to RoomDatabase.Callback in the delegate below.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class TimoDatabase_Impl
        extends TimoDatabase {
    // Each field backs one accessor below and is created at most once. Go by each field's declared
    // type, not its name: for example, syncRecordDao holds the UserDaoImpl returned by accountDao().
    // volatile lets the unlocked first read in an accessor see a fully built object. Without it,
    // another thread could see the reference before construction has finished.
    private volatile UserDaoImpl syncRecordDao;
    private volatile TopicDaoImpl nowNoteDao;
    private volatile NoteDaoImpl topicDao;
    private volatile SyncDaoImpl noteDao;
    private volatile FileKeyDaoImpl propertyDao;
    // Backs cloudDao(), which returns this RecordUpdateDao as a ChangeTracker.
    private volatile RecordUpdateDao userDao;
    private volatile PropertyDao fileKeyDao;
    private volatile NotesDao syncDao;

    @Override
    protected final SupportSQLiteOpenHelper createOpenHelper(final DatabaseConfiguration configuration) {
        // 16 is the schema version passed to Room. When a database on disk has a lower version,
        // Room runs migrations up to 16 before onValidateSchema checks the result.
        RoomOpenHelper openHelper = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(16) {
            @Override
            public final void onOpen(final SupportSQLiteDatabase db) {
                // Storing the connection in mDatabase lets the inherited RoomDatabase methods run
                // on the connection that was just opened.
                TimoDatabase_Impl.this.mDatabase = db;
                db.execSQL("PRAGMA foreign_keys = ON");
                // The invalidation tracker needs an open connection, so it starts here. This lets
                // observers of the tables listed in createInvalidationTracker be told when those
                // tables change.
                TimoDatabase_Impl.this.internalInitInvalidationTracker(db);
                // A null list skips the loop. The size is read once, before the loop starts.
                if (TimoDatabase_Impl.this.mCallbacks != null) {
                    int n = TimoDatabase_Impl.this.mCallbacks.size();
                    for (int i = 0; i < n; ++i) {
                        // The registered callbacks are only checked for null here.
                        Objects.requireNonNull((RoomDatabase.Callback) TimoDatabase_Impl.this.mCallbacks.get(i));
                    }
                }
            }

            @Override
            public final void onPostMigrate(final SupportSQLiteDatabase db) {
            }

            @Override
            public final void onPreMigrate(final SupportSQLiteDatabase db) {
                // Room's FTS sync triggers are dropped before any migration runs. Room recreates
                // the triggers it needs after the migration, so none are left pointing at an old
                // table layout.
                DBUtil.dropFtsSyncTriggers(db);
            }

            @Override
            public final void createAllTables(final SupportSQLiteDatabase db) {
                // users is the parent table. The user_id foreign key in every other table points
                // at its id, which is a plain INTEGER primary key with no AUTOINCREMENT.
                db.execSQL("CREATE TABLE IF NOT EXISTS `users` (`id` INTEGER NOT NULL, `username` TEXT NOT NULL, `mobile` TEXT, `avatar` TEXT, `token` TEXT, `data_access_password` TEXT, `registered_at` INTEGER NOT NULL, `subscription_started_at` INTEGER, `subscription_expired_at` INTEGER, PRIMARY KEY(`id`))");
                // DEFAULT 0 on is_encrypted must stay in step with the "0" default expected in
                // onValidateSchema. If they differ, opening the database fails validation.
                db.execSQL("CREATE TABLE IF NOT EXISTS `topics` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `name` TEXT NOT NULL, `user_id` INTEGER NOT NULL, `is_encrypted` INTEGER NOT NULL DEFAULT 0, `created_at` INTEGER NOT NULL, `updated_at` INTEGER NOT NULL, `deleted_at` INTEGER, `destroyed_at` INTEGER, `archived_at` INTEGER, FOREIGN KEY(`user_id`) REFERENCES `users`(`id`) ON UPDATE NO ACTION ON DELETE NO ACTION )");
                db.execSQL("CREATE INDEX IF NOT EXISTS `index_topics_user_id` ON `topics` (`user_id`)");
                // Each note row must name an existing topics.id and users.id while foreign keys
                // are on. Both columns get their own index below.
                db.execSQL("CREATE TABLE IF NOT EXISTS `notes` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `topic_id` INTEGER NOT NULL, `user_id` INTEGER NOT NULL, `title` TEXT, `type` INTEGER NOT NULL, `content` TEXT NOT NULL, `extension` TEXT, `color` INTEGER, `data_version` INTEGER NOT NULL, `created_at` INTEGER NOT NULL, `updated_at` INTEGER NOT NULL, `deleted_at` INTEGER, `destroyed_at` INTEGER, `archived_at` INTEGER, `pinned_at` INTEGER, FOREIGN KEY(`topic_id`) REFERENCES `topics`(`id`) ON UPDATE NO ACTION ON DELETE NO ACTION , FOREIGN KEY(`user_id`) REFERENCES `users`(`id`) ON UPDATE NO ACTION ON DELETE NO ACTION )");
                db.execSQL("CREATE INDEX IF NOT EXISTS `index_notes_topic_id` ON `notes` (`topic_id`)");
                db.execSQL("CREATE INDEX IF NOT EXISTS `index_notes_user_id` ON `notes` (`user_id`)");
                // The primary key here is the text uri, not a numeric id. checksum gets its own
                // index for lookups by content.
                db.execSQL("CREATE TABLE IF NOT EXISTS `file_keys` (`uri` TEXT NOT NULL, `user_id` INTEGER NOT NULL, `name` TEXT NOT NULL, `suffix` TEXT NOT NULL, `path` TEXT NOT NULL, `size` INTEGER NOT NULL, `checksum` TEXT NOT NULL, `access_token` TEXT, `extension` TEXT, PRIMARY KEY(`uri`), FOREIGN KEY(`user_id`) REFERENCES `users`(`id`) ON UPDATE NO ACTION ON DELETE NO ACTION )");
                db.execSQL("CREATE INDEX IF NOT EXISTS `index_file_keys_user_id` ON `file_keys` (`user_id`)");
                db.execSQL("CREATE INDEX IF NOT EXISTS `index_file_keys_checksum` ON `file_keys` (`checksum`)");
                // Every sync_records row belongs to one user. start_time and end_time are both
                // required.
                db.execSQL("CREATE TABLE IF NOT EXISTS `sync_records` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `user_id` INTEGER NOT NULL, `start_time` INTEGER NOT NULL, `end_time` INTEGER NOT NULL, FOREIGN KEY(`user_id`) REFERENCES `users`(`id`) ON UPDATE NO ACTION ON DELETE NO ACTION )");
                db.execSQL("CREATE INDEX IF NOT EXISTS `index_sync_records_user_id` ON `sync_records` (`user_id`)");
                // version defaults to 0, matching the "0" expected at validation. Each of the six
                // single-column indexes below must also appear, by the same name, in the expected
                // index set.
                db.execSQL("CREATE TABLE IF NOT EXISTS `syncs` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `user_id` INTEGER NOT NULL, `type` INTEGER NOT NULL, `local_id` INTEGER NOT NULL, `remote_id` TEXT NOT NULL, `version` INTEGER NOT NULL DEFAULT 0, `synced_at` INTEGER, FOREIGN KEY(`user_id`) REFERENCES `users`(`id`) ON UPDATE NO ACTION ON DELETE NO ACTION )");
                db.execSQL("CREATE INDEX IF NOT EXISTS `index_syncs_user_id` ON `syncs` (`user_id`)");
                db.execSQL("CREATE INDEX IF NOT EXISTS `index_syncs_type` ON `syncs` (`type`)");
                db.execSQL("CREATE INDEX IF NOT EXISTS `index_syncs_local_id` ON `syncs` (`local_id`)");
                db.execSQL("CREATE INDEX IF NOT EXISTS `index_syncs_remote_id` ON `syncs` (`remote_id`)");
                db.execSQL("CREATE INDEX IF NOT EXISTS `index_syncs_version` ON `syncs` (`version`)");
                db.execSQL("CREATE INDEX IF NOT EXISTS `index_syncs_synced_at` ON `syncs` (`synced_at`)");
                db.execSQL("CREATE TABLE IF NOT EXISTS `properties` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `user_id` INTEGER NOT NULL, `key` TEXT NOT NULL, `value` TEXT NOT NULL, `created_at` INTEGER NOT NULL, `updated_at` INTEGER NOT NULL, FOREIGN KEY(`user_id`) REFERENCES `users`(`id`) ON UPDATE NO ACTION ON DELETE NO ACTION )");
                db.execSQL("CREATE INDEX IF NOT EXISTS `index_properties_user_id` ON `properties` (`user_id`)");
                db.execSQL("CREATE INDEX IF NOT EXISTS `index_properties_key` ON `properties` (`key`)");
                // The composite key (user_id, note_id) allows one row per user and note pair, so
                // inserting a duplicate pair fails. Both columns must point at existing rows.
                db.execSQL("CREATE TABLE IF NOT EXISTS `nows` (`user_id` INTEGER NOT NULL, `note_id` INTEGER NOT NULL, `created_at` INTEGER NOT NULL, `updated_at` INTEGER NOT NULL, PRIMARY KEY(`user_id`, `note_id`), FOREIGN KEY(`user_id`) REFERENCES `users`(`id`) ON UPDATE NO ACTION ON DELETE NO ACTION , FOREIGN KEY(`note_id`) REFERENCES `notes`(`id`) ON UPDATE NO ACTION ON DELETE NO ACTION )");
                db.execSQL("CREATE INDEX IF NOT EXISTS `index_nows_user_id` ON `nows` (`user_id`)");
                db.execSQL("CREATE INDEX IF NOT EXISTS `index_nows_note_id` ON `nows` (`note_id`)");
                // Room reads this table on later opens and compares the stored hash with the one
                // passed to RoomOpenHelper.
                db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                // The hash written here is the same string given as the identity hash to
                // RoomOpenHelper below. Changing the schema without changing both leads to a
                // mismatch when the database is opened.
                db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '9d3b020b231be8e0b26fc90d50928802')");
            }

            @Override
            public final void dropAllTables(final SupportSQLiteDatabase db) {
                // Drops the eight tables in the same order createAllTables makes them.
                // room_master_table is left in place.
                db.execSQL("DROP TABLE IF EXISTS `users`");
                db.execSQL("DROP TABLE IF EXISTS `topics`");
                db.execSQL("DROP TABLE IF EXISTS `notes`");
                db.execSQL("DROP TABLE IF EXISTS `file_keys`");
                db.execSQL("DROP TABLE IF EXISTS `sync_records`");
                db.execSQL("DROP TABLE IF EXISTS `syncs`");
                db.execSQL("DROP TABLE IF EXISTS `properties`");
                db.execSQL("DROP TABLE IF EXISTS `nows`");
                // As in onOpen, the callbacks are looked up by index over a size read once.
                if (TimoDatabase_Impl.this.mCallbacks != null) {
                    int n = TimoDatabase_Impl.this.mCallbacks.size();
                    for (int i = 0; i < n; ++i) {
                        // The registered callbacks are only checked for null here.
                        Objects.requireNonNull((RoomDatabase.Callback) TimoDatabase_Impl.this.mCallbacks.get(i));
                    }
                }
            }

            @Override
            public final void onCreate(final SupportSQLiteDatabase db) {
                // A null mCallbacks means there are no callbacks. Otherwise each callback's onCreate(db) runs in
                // list order.
                if (TimoDatabase_Impl.this.mCallbacks != null) {
                    int n = TimoDatabase_Impl.this.mCallbacks.size();
                    for (int i = 0; i < n; ++i) {
                        ((RoomDatabase.Callback) TimoDatabase_Impl.this.mCallbacks.get(i)).onCreate(db);
                    }
                }
            }

            // Compares every table's expected schema with the one found in the database.
            @Override
            public final RoomOpenHelper.ValidationResult onValidateSchema(final SupportSQLiteDatabase db) {
                // The nine users columns go into a map keyed by name. The initial capacity only
                // sizes the map and has no effect on the comparison.
                HashMap<String, TableInfo.Column> hashMap = new HashMap<>(9);
                // The arguments are the column name, its SQLite type, whether it is NOT NULL, its
                // position in the primary key (1 is the first key column and 0 means it is not in
                // the key), its default as SQL text, and where the column info came from.
                hashMap.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
                hashMap.put("username", new TableInfo.Column("username", "TEXT", true, 0, null, 1));
                hashMap.put("mobile", new TableInfo.Column("mobile", "TEXT", false, 0, null, 1));
                hashMap.put("avatar", new TableInfo.Column("avatar", "TEXT", false, 0, null, 1));
                hashMap.put("token", new TableInfo.Column("token", "TEXT", false, 0, null, 1));
                hashMap.put("data_access_password", new TableInfo.Column("data_access_password", "TEXT", false, 0, null, 1));
                hashMap.put("registered_at", new TableInfo.Column("registered_at", "INTEGER", true, 0, null, 1));
                hashMap.put("subscription_started_at", new TableInfo.Column("subscription_started_at", "INTEGER", false, 0, null, 1));
                hashMap.put("subscription_expired_at", new TableInfo.Column("subscription_expired_at", "INTEGER", false, 0, null, 1));
                // users declares no foreign keys or indexes, so both expected sets are empty. A
                // foreign key or index added to the users table would make validation fail.
                HashSet<TableInfo.ForeignKey> hashSet = new HashSet<>(0);
                HashSet<TableInfo.Index> hashSet2 = new HashSet<>(0);
                TableInfo expected = new TableInfo("users", hashMap, hashSet, hashSet2);
                // TableInfo.read builds the same kind of description from the live database.
                // Validation passes only if the expected and found descriptions are equal.
                TableInfo found = TableInfo.read(db, "users");
                // The first table that differs ends the check. For example, if a migration left
                // topics without is_encrypted, users would pass, topics would return false with
                // both descriptions, and the later tables would not be read.
                if (!expected.equals(found)) {
                    return new RoomOpenHelper.ValidationResult(false, "users(net.idik.timo.repository.db.entities.User).\n Expected:\n" + expected + "\n Found:\n" + found);
                }
                hashMap = new HashMap<>(9);
                hashMap.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
                hashMap.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, 1));
                hashMap.put("user_id", new TableInfo.Column("user_id", "INTEGER", true, 0, null, 1));
                // The expected default is the SQL text "0", which matches DEFAULT 0 in the CREATE
                // statement for topics.
                hashMap.put("is_encrypted", new TableInfo.Column("is_encrypted", "INTEGER", true, 0, "0", 1));
                hashMap.put("created_at", new TableInfo.Column("created_at", "INTEGER", true, 0, null, 1));
                hashMap.put("updated_at", new TableInfo.Column("updated_at", "INTEGER", true, 0, null, 1));
                hashMap.put("deleted_at", new TableInfo.Column("deleted_at", "INTEGER", false, 0, null, 1));
                hashMap.put("destroyed_at", new TableInfo.Column("destroyed_at", "INTEGER", false, 0, null, 1));
                hashMap.put("archived_at", new TableInfo.Column("archived_at", "INTEGER", false, 0, null, 1));
                hashSet = new HashSet<>(1);
                // The arguments are the referenced table, the ON DELETE action, the ON UPDATE
                // action, the local columns and the referenced columns. All of them must match the
                // DDL exactly.
                hashSet.add(new TableInfo.ForeignKey("users", "NO ACTION", "NO ACTION", Arrays.asList("user_id"), Arrays.asList("id")));
                hashSet2 = new HashSet<>(1);
                // The arguments are the index name, whether it is unique (false here), its columns
                // and their sort orders. The name must match the CREATE INDEX statement.
                hashSet2.add(new TableInfo.Index("index_topics_user_id", false, Arrays.asList("user_id"), Arrays.asList("ASC")));
                expected = new TableInfo("topics", hashMap, hashSet, hashSet2);
                found = TableInfo.read(db, "topics");
                if (!expected.equals(found)) {
                    return new RoomOpenHelper.ValidationResult(false, "topics(net.idik.timo.repository.db.entities.Topic).\n Expected:\n" + expected + "\n Found:\n" + found);
                }
                hashMap = new HashMap<>(15);
                hashMap.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
                hashMap.put("topic_id", new TableInfo.Column("topic_id", "INTEGER", true, 0, null, 1));
                hashMap.put("user_id", new TableInfo.Column("user_id", "INTEGER", true, 0, null, 1));
                hashMap.put("title", new TableInfo.Column("title", "TEXT", false, 0, null, 1));
                hashMap.put("type", new TableInfo.Column("type", "INTEGER", true, 0, null, 1));
                hashMap.put("content", new TableInfo.Column("content", "TEXT", true, 0, null, 1));
                hashMap.put("extension", new TableInfo.Column("extension", "TEXT", false, 0, null, 1));
                hashMap.put("color", new TableInfo.Column("color", "INTEGER", false, 0, null, 1));
                hashMap.put("data_version", new TableInfo.Column("data_version", "INTEGER", true, 0, null, 1));
                hashMap.put("created_at", new TableInfo.Column("created_at", "INTEGER", true, 0, null, 1));
                hashMap.put("updated_at", new TableInfo.Column("updated_at", "INTEGER", true, 0, null, 1));
                hashMap.put("deleted_at", new TableInfo.Column("deleted_at", "INTEGER", false, 0, null, 1));
                hashMap.put("destroyed_at", new TableInfo.Column("destroyed_at", "INTEGER", false, 0, null, 1));
                hashMap.put("archived_at", new TableInfo.Column("archived_at", "INTEGER", false, 0, null, 1));
                hashMap.put("pinned_at", new TableInfo.Column("pinned_at", "INTEGER", false, 0, null, 1));
                // notes has two foreign keys, one to topics and one to users. A missing or extra
                // key in the live table makes the sets unequal.
                hashSet = new HashSet<>(2);
                hashSet.add(new TableInfo.ForeignKey("topics", "NO ACTION", "NO ACTION", Arrays.asList("topic_id"), Arrays.asList("id")));
                hashSet.add(new TableInfo.ForeignKey("users", "NO ACTION", "NO ACTION", Arrays.asList("user_id"), Arrays.asList("id")));
                hashSet2 = new HashSet<>(2);
                hashSet2.add(new TableInfo.Index("index_notes_topic_id", false, Arrays.asList("topic_id"), Arrays.asList("ASC")));
                hashSet2.add(new TableInfo.Index("index_notes_user_id", false, Arrays.asList("user_id"), Arrays.asList("ASC")));
                expected = new TableInfo("notes", hashMap, hashSet, hashSet2);
                found = TableInfo.read(db, "notes");
                if (!expected.equals(found)) {
                    return new RoomOpenHelper.ValidationResult(false, "notes(net.idik.timo.repository.db.entities.Note).\n Expected:\n" + expected + "\n Found:\n" + found);
                }
                // file_keys is the only table here whose primary key is text, uri at key position
                // 1.
                hashMap = new HashMap<>(9);
                hashMap.put("uri", new TableInfo.Column("uri", "TEXT", true, 1, null, 1));
                hashMap.put("user_id", new TableInfo.Column("user_id", "INTEGER", true, 0, null, 1));
                hashMap.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, 1));
                hashMap.put("suffix", new TableInfo.Column("suffix", "TEXT", true, 0, null, 1));
                hashMap.put("path", new TableInfo.Column("path", "TEXT", true, 0, null, 1));
                hashMap.put("size", new TableInfo.Column("size", "INTEGER", true, 0, null, 1));
                hashMap.put("checksum", new TableInfo.Column("checksum", "TEXT", true, 0, null, 1));
                hashMap.put("access_token", new TableInfo.Column("access_token", "TEXT", false, 0, null, 1));
                hashMap.put("extension", new TableInfo.Column("extension", "TEXT", false, 0, null, 1));
                hashSet = new HashSet<>(1);
                hashSet.add(new TableInfo.ForeignKey("users", "NO ACTION", "NO ACTION", Arrays.asList("user_id"), Arrays.asList("id")));
                hashSet2 = new HashSet<>(2);
                hashSet2.add(new TableInfo.Index("index_file_keys_user_id", false, Arrays.asList("user_id"), Arrays.asList("ASC")));
                hashSet2.add(new TableInfo.Index("index_file_keys_checksum", false, Arrays.asList("checksum"), Arrays.asList("ASC")));
                expected = new TableInfo("file_keys", hashMap, hashSet, hashSet2);
                found = TableInfo.read(db, "file_keys");
                if (!expected.equals(found)) {
                    return new RoomOpenHelper.ValidationResult(false, "file_keys(net.idik.timo.service.vfs.db.entites.FileKey).\n Expected:\n" + expected + "\n Found:\n" + found);
                }
                hashMap = new HashMap<>(4);
                hashMap.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
                hashMap.put("user_id", new TableInfo.Column("user_id", "INTEGER", true, 0, null, 1));
                hashMap.put("start_time", new TableInfo.Column("start_time", "INTEGER", true, 0, null, 1));
                hashMap.put("end_time", new TableInfo.Column("end_time", "INTEGER", true, 0, null, 1));
                hashSet = new HashSet<>(1);
                hashSet.add(new TableInfo.ForeignKey("users", "NO ACTION", "NO ACTION", Arrays.asList("user_id"), Arrays.asList("id")));
                hashSet2 = new HashSet<>(1);
                hashSet2.add(new TableInfo.Index("index_sync_records_user_id", false, Arrays.asList("user_id"), Arrays.asList("ASC")));
                expected = new TableInfo("sync_records", hashMap, hashSet, hashSet2);
                found = TableInfo.read(db, "sync_records");
                if (!expected.equals(found)) {
                    return new RoomOpenHelper.ValidationResult(false, "sync_records(net.idik.timo.repository.db.entities.SyncRecord).\n Expected:\n" + expected + "\n Found:\n" + found);
                }
                hashMap = new HashMap<>(7);
                hashMap.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
                hashMap.put("user_id", new TableInfo.Column("user_id", "INTEGER", true, 0, null, 1));
                hashMap.put("type", new TableInfo.Column("type", "INTEGER", true, 0, null, 1));
                hashMap.put("local_id", new TableInfo.Column("local_id", "INTEGER", true, 0, null, 1));
                hashMap.put("remote_id", new TableInfo.Column("remote_id", "TEXT", true, 0, null, 1));
                // version is the only syncs column with an expected default, "0". This matches
                // DEFAULT 0 in createAllTables.
                hashMap.put("version", new TableInfo.Column("version", "INTEGER", true, 0, "0", 1));
                hashMap.put("synced_at", new TableInfo.Column("synced_at", "INTEGER", false, 0, null, 1));
                hashSet = new HashSet<>(1);
                hashSet.add(new TableInfo.ForeignKey("users", "NO ACTION", "NO ACTION", Arrays.asList("user_id"), Arrays.asList("id")));
                // Six expected indexes, one per column, match the six CREATE INDEX statements for
                // syncs.
                hashSet2 = new HashSet<>(6);
                hashSet2.add(new TableInfo.Index("index_syncs_user_id", false, Arrays.asList("user_id"), Arrays.asList("ASC")));
                hashSet2.add(new TableInfo.Index("index_syncs_type", false, Arrays.asList("type"), Arrays.asList("ASC")));
                hashSet2.add(new TableInfo.Index("index_syncs_local_id", false, Arrays.asList("local_id"), Arrays.asList("ASC")));
                hashSet2.add(new TableInfo.Index("index_syncs_remote_id", false, Arrays.asList("remote_id"), Arrays.asList("ASC")));
                hashSet2.add(new TableInfo.Index("index_syncs_version", false, Arrays.asList("version"), Arrays.asList("ASC")));
                hashSet2.add(new TableInfo.Index("index_syncs_synced_at", false, Arrays.asList("synced_at"), Arrays.asList("ASC")));
                expected = new TableInfo("syncs", hashMap, hashSet, hashSet2);
                found = TableInfo.read(db, "syncs");
                if (!expected.equals(found)) {
                    return new RoomOpenHelper.ValidationResult(false, "syncs(net.idik.timo.repository.db.entities.Sync).\n Expected:\n" + expected + "\n Found:\n" + found);
                }
                hashMap = new HashMap<>(6);
                hashMap.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
                hashMap.put("user_id", new TableInfo.Column("user_id", "INTEGER", true, 0, null, 1));
                hashMap.put("key", new TableInfo.Column("key", "TEXT", true, 0, null, 1));
                hashMap.put("value", new TableInfo.Column("value", "TEXT", true, 0, null, 1));
                hashMap.put("created_at", new TableInfo.Column("created_at", "INTEGER", true, 0, null, 1));
                hashMap.put("updated_at", new TableInfo.Column("updated_at", "INTEGER", true, 0, null, 1));
                hashSet = new HashSet<>(1);
                hashSet.add(new TableInfo.ForeignKey("users", "NO ACTION", "NO ACTION", Arrays.asList("user_id"), Arrays.asList("id")));
                hashSet2 = new HashSet<>(2);
                hashSet2.add(new TableInfo.Index("index_properties_user_id", false, Arrays.asList("user_id"), Arrays.asList("ASC")));
                hashSet2.add(new TableInfo.Index("index_properties_key", false, Arrays.asList("key"), Arrays.asList("ASC")));
                expected = new TableInfo("properties", hashMap, hashSet, hashSet2);
                found = TableInfo.read(db, "properties");
                if (!expected.equals(found)) {
                    return new RoomOpenHelper.ValidationResult(false, "properties(net.idik.timo.repository.db.entities.Property).\n Expected:\n" + expected + "\n Found:\n" + found);
                }
                hashMap = new HashMap<>(4);
                // user_id is key position 1 and note_id is position 2. This matches PRIMARY
                // KEY(user_id, note_id), and swapping them would fail validation.
                hashMap.put("user_id", new TableInfo.Column("user_id", "INTEGER", true, 1, null, 1));
                hashMap.put("note_id", new TableInfo.Column("note_id", "INTEGER", true, 2, null, 1));
                hashMap.put("created_at", new TableInfo.Column("created_at", "INTEGER", true, 0, null, 1));
                hashMap.put("updated_at", new TableInfo.Column("updated_at", "INTEGER", true, 0, null, 1));
                hashSet = new HashSet<>(2);
                hashSet.add(new TableInfo.ForeignKey("users", "NO ACTION", "NO ACTION", Arrays.asList("user_id"), Arrays.asList("id")));
                hashSet.add(new TableInfo.ForeignKey("notes", "NO ACTION", "NO ACTION", Arrays.asList("note_id"), Arrays.asList("id")));
                hashSet2 = new HashSet<>(2);
                hashSet2.add(new TableInfo.Index("index_nows_user_id", false, Arrays.asList("user_id"), Arrays.asList("ASC")));
                hashSet2.add(new TableInfo.Index("index_nows_note_id", false, Arrays.asList("note_id"), Arrays.asList("ASC")));
                expected = new TableInfo("nows", hashMap, hashSet, hashSet2);
                found = TableInfo.read(db, "nows");
                if (!expected.equals(found)) {
                    return new RoomOpenHelper.ValidationResult(false, "nows(net.idik.timo.repository.db.entities.NowNote).\n Expected:\n" + expected + "\n Found:\n" + found);
                }
                // All eight tables matched, so the open goes ahead with no message.
                return new RoomOpenHelper.ValidationResult(true, null);
            }
        }, "9d3b020b231be8e0b26fc90d50928802", "d15849acc475ddab47df6cff9edfdfca");
        // The helper configuration is built from Room's own configuration. RoomOpenHelper becomes
        // the callback that gets the create, open and upgrade events.
        SupportSQLiteOpenHelper.Configuration.Builder builder = SupportSQLiteOpenHelper.Configuration.builder(configuration.context);
        builder.name(configuration.name);
        builder.callback(openHelper);
        // The factory from the configuration creates the real SQLite open helper. Room gets this
        // object back and opens connections through it.
        return configuration.sqliteOpenHelperFactory.create(builder.build());
    }

    @Override
    public final void clearAllTables() {
        // true tells Room the schema has foreign keys, so it can handle their checks while it
        // deletes rows from all eight listed tables.
        performClear(true, "users", "topics", "notes", "file_keys", "sync_records", "syncs", "properties", "nows");
    }

    @Override
    protected final InvalidationTracker createInvalidationTracker() {
        // Both maps are empty: there are no shadow-table mappings and no views that depend on
        // tables. Only the eight named tables are tracked.
        HashMap<String, String> hashMap = new HashMap<>(0);
        HashMap<String, Set<String>> hashMap2 = new HashMap<>(0);
        // The table names here decide which changes reach observers. A new table that is left out
        // of this array never sends notifications.
        return new InvalidationTracker(this, hashMap, hashMap2, new String[]{"users", "topics", "notes", "file_keys", "sync_records", "syncs", "properties", "nows"});
    }

    @Override
    protected final Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
        // Each DAO type is mapped to an empty list, so Room must supply no type converter to any
        // of them.
        HashMap<Class<?>, List<Class<?>>> hashMap = new HashMap<Class<?>, List<Class<?>>>();
        hashMap.put(TagRepository.class, Collections.emptyList());
        hashMap.put(TopicRepository.class, Collections.emptyList());
        hashMap.put(NoteRepository.class, Collections.emptyList());
        hashMap.put(SyncRepository.class, Collections.emptyList());
        hashMap.put(NoteStore.class, Collections.emptyList());
        hashMap.put(ChangeTracker.class, Collections.emptyList());
        hashMap.put(PropertyRepository.class, Collections.emptyList());
        hashMap.put(LinkRepository.class, Collections.emptyList());
        return hashMap;
    }

    @Override
    public final List<Migration> getAutoMigrations(final Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
        // No auto-migrations are declared. Any move to version 16 depends on migrations given in
        // the configuration.
        return Arrays.asList(new Migration[0]);
    }

    @Override
    public final Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
        // With no auto-migrations, no spec classes are required. Room therefore has nothing to
        // match against the specs passed in.
        return new HashSet<Class<? extends AutoMigrationSpec>>();
    }

    @Override
    public final TagRepository accountDao() {
        // This is the fast path without the lock. The second null check inside synchronized stops
        // two threads that both saw null from each building a UserDaoImpl. Every accessor locks on
        // this, so creating different objects is serialized too.
        if (this.syncRecordDao != null) {
            return this.syncRecordDao;
        }
        synchronized (this) {
            if (this.syncRecordDao == null) {
                this.syncRecordDao = new UserDaoImpl(this);
            }
            return this.syncRecordDao;
        }
    }

    @Override
    public final NoteStore articleDao() {
        // This uses the same double-checked pattern as accountDao(). articleDao() keeps its
        // FileKeyDaoImpl in propertyDao.
        if (this.propertyDao != null) {
            return this.propertyDao;
        }
        synchronized (this) {
            if (this.propertyDao == null) {
                this.propertyDao = new FileKeyDaoImpl(this);
            }
            return this.propertyDao;
        }
    }

    @Override
    public final PropertyRepository subscriptionDao() {
        // subscriptionDao() keeps its PropertyDao in fileKeyDao.
        if (this.fileKeyDao != null) {
            return this.fileKeyDao;
        }
        synchronized (this) {
            if (this.fileKeyDao == null) {
                this.fileKeyDao = new PropertyDao(this);
            }
            return this.fileKeyDao;
        }
    }

    @Override
    public final LinkRepository queryDao() {
        // queryDao() keeps its NotesDao in syncDao.
        if (this.syncDao != null) {
            return this.syncDao;
        }
        synchronized (this) {
            if (this.syncDao == null) {
                this.syncDao = new NotesDao(this);
            }
            return this.syncDao;
        }
    }

    // cloudDao() uses the same double-checked pattern and keeps its RecordUpdateDao in userDao.
    @Override
    public final ChangeTracker cloudDao() {
        if (this.userDao != null) {
            return this.userDao;
        }
        synchronized (this) {
            if (this.userDao == null) {
                // The object is built inside the lock after the second null check. It gets this
                // database, so it uses the same open helper and invalidation tracker.
                this.userDao = new RecordUpdateDao(this);
            }
            return this.userDao;
        }
    }

    @Override
    public final NoteRepository galleryDao() {
        // galleryDao() keeps its NoteDaoImpl in topicDao.
        if (this.topicDao != null) {
            return this.topicDao;
        }
        synchronized (this) {
            if (this.topicDao == null) {
                this.topicDao = new NoteDaoImpl(this);
            }
            return this.topicDao;
        }
    }

    @Override
    public final SyncRepository syncDao() {
        // syncDao() keeps its SyncDaoImpl in noteDao.
        if (this.noteDao != null) {
            return this.noteDao;
        }
        synchronized (this) {
            if (this.noteDao == null) {
                this.noteDao = new SyncDaoImpl(this);
            }
            return this.noteDao;
        }
    }

    @Override
    public final TopicRepository preferenceDao() {
        // preferenceDao() keeps its TopicDaoImpl in nowNoteDao.
        if (this.nowNoteDao != null) {
            return this.nowNoteDao;
        }
        synchronized (this) {
            if (this.nowNoteDao == null) {
                this.nowNoteDao = new TopicDaoImpl(this);
            }
            return this.nowNoteDao;
        }
    }
}
