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

import v0.d_2;
import v0.g_2;
import v0.o_2;

@SuppressWarnings({"unchecked", "deprecation"})
public final class TimoDatabase_Impl
        extends TimoDatabase {
    // Each field backs one accessor below and is created at most once. Go by each field's declared
    // type, not its name: for example, syncRecordDao holds the NotesDao returned by accountDao().
    // volatile lets the unlocked first read in an accessor see a fully built object. Without it,
    // another thread could see the reference before construction has finished.
    private volatile NotesDao syncRecordDao;
    private volatile PropertyDao nowNoteDao;
    private volatile UserDaoImpl topicDao;
    private volatile TopicDaoImpl noteDao;
    private volatile NoteDaoImpl propertyDao;
    private volatile RecordUpdateDao userDao;
    private volatile SyncDaoImpl fileKeyDao;
    private volatile FileKeyDaoImpl syncDao;

    @Override
    protected final z0.c_2 ˈ(final d_2 configuration) {
        o_2 openHelper = new o_2(configuration, new o_2.a_2(16) {
            @Override
            public final void ʾ(final z0.b_2 db) {
                TimoDatabase_Impl.this.ʻ = db;
                db.ˏˏ("PRAGMA foreign_keys = ON");
                TimoDatabase_Impl.this.ⁱ(db);
                if (TimoDatabase_Impl.this.ˈ != null) {
                    int n = TimoDatabase_Impl.this.ˈ.size();
                    for (int i = 0; i < n; ++i) {
                        // The registered callbacks are only checked for null here.
                        Objects.requireNonNull((v0.k_2.b_2) TimoDatabase_Impl.this.ˈ.get(i));
                    }
                }
            }

            @Override
            public final void ʿ() {
            }

            @Override
            public final void ˆ(final z0.b_2 db) {
                y0.c_2.ʻ(db);
            }

            @Override
            public final void ʻ(final z0.b_2 db) {
                // Every statement uses IF NOT EXISTS, so running this step on a database that
                // already has some of these objects only adds the missing ones. Existing tables
                // are left as they are, even when their columns differ. Each index is created
                // right after the table it needs.
                db.ˏˏ("CREATE TABLE IF NOT EXISTS `users` (`id` INTEGER NOT NULL, `username` TEXT NOT NULL, `mobile` TEXT, `avatar` TEXT, `token` TEXT, `data_access_password` TEXT, `registered_at` INTEGER NOT NULL, `subscription_started_at` INTEGER, `subscription_expired_at` INTEGER, PRIMARY KEY(`id`))");
                db.ˏˏ("CREATE TABLE IF NOT EXISTS `topics` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `name` TEXT NOT NULL, `user_id` INTEGER NOT NULL, `is_encrypted` INTEGER NOT NULL DEFAULT 0, `created_at` INTEGER NOT NULL, `updated_at` INTEGER NOT NULL, `deleted_at` INTEGER, `destroyed_at` INTEGER, `archived_at` INTEGER, FOREIGN KEY(`user_id`) REFERENCES `users`(`id`) ON UPDATE NO ACTION ON DELETE NO ACTION )");
                db.ˏˏ("CREATE INDEX IF NOT EXISTS `index_topics_user_id` ON `topics` (`user_id`)");
                db.ˏˏ("CREATE TABLE IF NOT EXISTS `notes` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `topic_id` INTEGER NOT NULL, `user_id` INTEGER NOT NULL, `title` TEXT, `type` INTEGER NOT NULL, `content` TEXT NOT NULL, `extension` TEXT, `color` INTEGER, `data_version` INTEGER NOT NULL, `created_at` INTEGER NOT NULL, `updated_at` INTEGER NOT NULL, `deleted_at` INTEGER, `destroyed_at` INTEGER, `archived_at` INTEGER, `pinned_at` INTEGER, FOREIGN KEY(`topic_id`) REFERENCES `topics`(`id`) ON UPDATE NO ACTION ON DELETE NO ACTION , FOREIGN KEY(`user_id`) REFERENCES `users`(`id`) ON UPDATE NO ACTION ON DELETE NO ACTION )");
                db.ˏˏ("CREATE INDEX IF NOT EXISTS `index_notes_topic_id` ON `notes` (`topic_id`)");
                db.ˏˏ("CREATE INDEX IF NOT EXISTS `index_notes_user_id` ON `notes` (`user_id`)");
                // file_keys is keyed by its uri text, not an integer id. checksum is indexed but
                // not unique, so several rows may share one checksum.
                db.ˏˏ("CREATE TABLE IF NOT EXISTS `file_keys` (`uri` TEXT NOT NULL, `user_id` INTEGER NOT NULL, `name` TEXT NOT NULL, `suffix` TEXT NOT NULL, `path` TEXT NOT NULL, `size` INTEGER NOT NULL, `checksum` TEXT NOT NULL, `access_token` TEXT, `extension` TEXT, PRIMARY KEY(`uri`), FOREIGN KEY(`user_id`) REFERENCES `users`(`id`) ON UPDATE NO ACTION ON DELETE NO ACTION )");
                db.ˏˏ("CREATE INDEX IF NOT EXISTS `index_file_keys_user_id` ON `file_keys` (`user_id`)");
                db.ˏˏ("CREATE INDEX IF NOT EXISTS `index_file_keys_checksum` ON `file_keys` (`checksum`)");
                db.ˏˏ("CREATE TABLE IF NOT EXISTS `sync_records` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `user_id` INTEGER NOT NULL, `start_time` INTEGER NOT NULL, `end_time` INTEGER NOT NULL, FOREIGN KEY(`user_id`) REFERENCES `users`(`id`) ON UPDATE NO ACTION ON DELETE NO ACTION )");
                db.ˏˏ("CREATE INDEX IF NOT EXISTS `index_sync_records_user_id` ON `sync_records` (`user_id`)");
                // version defaults to 0, so an insert that leaves it out stores 0. synced_at may
                // be null.
                db.ˏˏ("CREATE TABLE IF NOT EXISTS `syncs` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `user_id` INTEGER NOT NULL, `type` INTEGER NOT NULL, `local_id` INTEGER NOT NULL, `remote_id` TEXT NOT NULL, `version` INTEGER NOT NULL DEFAULT 0, `synced_at` INTEGER, FOREIGN KEY(`user_id`) REFERENCES `users`(`id`) ON UPDATE NO ACTION ON DELETE NO ACTION )");
                db.ˏˏ("CREATE INDEX IF NOT EXISTS `index_syncs_user_id` ON `syncs` (`user_id`)");
                db.ˏˏ("CREATE INDEX IF NOT EXISTS `index_syncs_type` ON `syncs` (`type`)");
                db.ˏˏ("CREATE INDEX IF NOT EXISTS `index_syncs_local_id` ON `syncs` (`local_id`)");
                db.ˏˏ("CREATE INDEX IF NOT EXISTS `index_syncs_remote_id` ON `syncs` (`remote_id`)");
                db.ˏˏ("CREATE INDEX IF NOT EXISTS `index_syncs_version` ON `syncs` (`version`)");
                db.ˏˏ("CREATE INDEX IF NOT EXISTS `index_syncs_synced_at` ON `syncs` (`synced_at`)");
                db.ˏˏ("CREATE TABLE IF NOT EXISTS `properties` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `user_id` INTEGER NOT NULL, `key` TEXT NOT NULL, `value` TEXT NOT NULL, `created_at` INTEGER NOT NULL, `updated_at` INTEGER NOT NULL, FOREIGN KEY(`user_id`) REFERENCES `users`(`id`) ON UPDATE NO ACTION ON DELETE NO ACTION )");
                db.ˏˏ("CREATE INDEX IF NOT EXISTS `index_properties_user_id` ON `properties` (`user_id`)");
                db.ˏˏ("CREATE INDEX IF NOT EXISTS `index_properties_key` ON `properties` (`key`)");
                // nows has no id column. Its key is the pair of user_id and note_id, so a note
                // appears at most once per user.
                db.ˏˏ("CREATE TABLE IF NOT EXISTS `nows` (`user_id` INTEGER NOT NULL, `note_id` INTEGER NOT NULL, `created_at` INTEGER NOT NULL, `updated_at` INTEGER NOT NULL, PRIMARY KEY(`user_id`, `note_id`), FOREIGN KEY(`user_id`) REFERENCES `users`(`id`) ON UPDATE NO ACTION ON DELETE NO ACTION , FOREIGN KEY(`note_id`) REFERENCES `notes`(`id`) ON UPDATE NO ACTION ON DELETE NO ACTION )");
                db.ˏˏ("CREATE INDEX IF NOT EXISTS `index_nows_user_id` ON `nows` (`user_id`)");
                db.ˏˏ("CREATE INDEX IF NOT EXISTS `index_nows_note_id` ON `nows` (`note_id`)");
                db.ˏˏ("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                // INSERT OR REPLACE keeps exactly one row under id 42, so running the create step
                // again overwrites the hash instead of adding a row. The same hash literal is the
                // first string passed to the helper constructor below, and the two have to be
                // changed together.
                db.ˏˏ("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '9d3b020b231be8e0b26fc90d50928802')");
            }

            @Override
            public final void ʼ(final z0.b_2 db) {
                // Only the eight data tables are dropped, and room_master_table stays in place.
                db.ˏˏ("DROP TABLE IF EXISTS `users`");
                db.ˏˏ("DROP TABLE IF EXISTS `topics`");
                db.ˏˏ("DROP TABLE IF EXISTS `notes`");
                db.ˏˏ("DROP TABLE IF EXISTS `file_keys`");
                db.ˏˏ("DROP TABLE IF EXISTS `sync_records`");
                db.ˏˏ("DROP TABLE IF EXISTS `syncs`");
                db.ˏˏ("DROP TABLE IF EXISTS `properties`");
                db.ˏˏ("DROP TABLE IF EXISTS `nows`");
                if (TimoDatabase_Impl.this.ˈ != null) {
                    int n = TimoDatabase_Impl.this.ˈ.size();
                    for (int i = 0; i < n; ++i) {
                        // The registered callbacks are only checked for null here.
                        Objects.requireNonNull((v0.k_2.b_2) TimoDatabase_Impl.this.ˈ.get(i));
                    }
                }
            }

            @Override
            protected final void ʽ(final z0.b_2 db) {
                // A null ˈ means there are no callbacks. Otherwise each callback's ʻ(db) runs in
                // list order.
                if (TimoDatabase_Impl.this.ˈ != null) {
                    int n = TimoDatabase_Impl.this.ˈ.size();
                    for (int i = 0; i < n; ++i) {
                        ((v0.k_2.b_2) TimoDatabase_Impl.this.ˈ.get(i)).ʻ(db);
                    }
                }
            }

            // Compares every table's expected schema with the one found in the database.
            @Override
            protected final o_2.b_2 ˈ(final z0.b_2 db) {
                HashMap<String, y0.d_2.a_2> hashMap = new HashMap<>(9);
                // Each expected column must agree with its CREATE TABLE text above on three
                // points: the type name, the NOT NULL flag (third argument) and the default (fifth
                // argument). The default is null when there is none, and "0" for is_encrypted and
                // version. A column changed in only one of the two places makes the check below
                // fail.
                hashMap.put("id", new y0.d_2.a_2("id", "INTEGER", true, 1, null, 1));
                hashMap.put("username", new y0.d_2.a_2("username", "TEXT", true, 0, null, 1));
                hashMap.put("mobile", new y0.d_2.a_2("mobile", "TEXT", false, 0, null, 1));
                hashMap.put("avatar", new y0.d_2.a_2("avatar", "TEXT", false, 0, null, 1));
                hashMap.put("token", new y0.d_2.a_2("token", "TEXT", false, 0, null, 1));
                hashMap.put("data_access_password", new y0.d_2.a_2("data_access_password", "TEXT", false, 0, null, 1));
                hashMap.put("registered_at", new y0.d_2.a_2("registered_at", "INTEGER", true, 0, null, 1));
                hashMap.put("subscription_started_at", new y0.d_2.a_2("subscription_started_at", "INTEGER", false, 0, null, 1));
                hashMap.put("subscription_expired_at", new y0.d_2.a_2("subscription_expired_at", "INTEGER", false, 0, null, 1));
                // users declares no foreign keys and no indexes, so both sets stay empty. Every
                // other table lists one entry per FOREIGN KEY clause and one per CREATE INDEX
                // statement.
                HashSet<y0.d_2.b_2> hashSet = new HashSet<>(0);
                HashSet<y0.d_2.d_3> hashSet2 = new HashSet<>(0);
                y0.d_2 expected = new y0.d_2("users", hashMap, hashSet, hashSet2);
                y0.d_2 found = y0.d_2.ʻ(db, "users");
                // The check returns at the first table that differs, so tables after it are not
                // compared. The message carries both descriptions, so the difference can be read
                // straight from it.
                if (!expected.equals(found)) {
                    return new o_2.b_2(false, "users(net.idik.timo.repository.db.entities.User).\n Expected:\n" + expected + "\n Found:\n" + found);
                }
                hashMap = new HashMap<>(9);
                hashMap.put("id", new y0.d_2.a_2("id", "INTEGER", true, 1, null, 1));
                hashMap.put("name", new y0.d_2.a_2("name", "TEXT", true, 0, null, 1));
                hashMap.put("user_id", new y0.d_2.a_2("user_id", "INTEGER", true, 0, null, 1));
                hashMap.put("is_encrypted", new y0.d_2.a_2("is_encrypted", "INTEGER", true, 0, "0", 1));
                hashMap.put("created_at", new y0.d_2.a_2("created_at", "INTEGER", true, 0, null, 1));
                hashMap.put("updated_at", new y0.d_2.a_2("updated_at", "INTEGER", true, 0, null, 1));
                hashMap.put("deleted_at", new y0.d_2.a_2("deleted_at", "INTEGER", false, 0, null, 1));
                hashMap.put("destroyed_at", new y0.d_2.a_2("destroyed_at", "INTEGER", false, 0, null, 1));
                hashMap.put("archived_at", new y0.d_2.a_2("archived_at", "INTEGER", false, 0, null, 1));
                hashSet = new HashSet<>(1);
                // Both actions are "NO ACTION" to match the ON UPDATE and ON DELETE clauses. Each
                // index entry below lists "ASC" because the indexes are created without a
                // direction, and SQLite sorts ascending by default.
                hashSet.add(new y0.d_2.b_2("users", "NO ACTION", "NO ACTION", Arrays.asList("user_id"), Arrays.asList("id")));
                hashSet2 = new HashSet<>(1);
                hashSet2.add(new y0.d_2.d_3("index_topics_user_id", false, Arrays.asList("user_id"), Arrays.asList("ASC")));
                expected = new y0.d_2("topics", hashMap, hashSet, hashSet2);
                found = y0.d_2.ʻ(db, "topics");
                if (!expected.equals(found)) {
                    return new o_2.b_2(false, "topics(net.idik.timo.repository.db.entities.Topic).\n Expected:\n" + expected + "\n Found:\n" + found);
                }
                // notes has 15 columns, and the capacity given to each map equals its table's
                // column count.
                hashMap = new HashMap<>(15);
                hashMap.put("id", new y0.d_2.a_2("id", "INTEGER", true, 1, null, 1));
                hashMap.put("topic_id", new y0.d_2.a_2("topic_id", "INTEGER", true, 0, null, 1));
                hashMap.put("user_id", new y0.d_2.a_2("user_id", "INTEGER", true, 0, null, 1));
                hashMap.put("title", new y0.d_2.a_2("title", "TEXT", false, 0, null, 1));
                hashMap.put("type", new y0.d_2.a_2("type", "INTEGER", true, 0, null, 1));
                hashMap.put("content", new y0.d_2.a_2("content", "TEXT", true, 0, null, 1));
                hashMap.put("extension", new y0.d_2.a_2("extension", "TEXT", false, 0, null, 1));
                hashMap.put("color", new y0.d_2.a_2("color", "INTEGER", false, 0, null, 1));
                hashMap.put("data_version", new y0.d_2.a_2("data_version", "INTEGER", true, 0, null, 1));
                hashMap.put("created_at", new y0.d_2.a_2("created_at", "INTEGER", true, 0, null, 1));
                hashMap.put("updated_at", new y0.d_2.a_2("updated_at", "INTEGER", true, 0, null, 1));
                hashMap.put("deleted_at", new y0.d_2.a_2("deleted_at", "INTEGER", false, 0, null, 1));
                hashMap.put("destroyed_at", new y0.d_2.a_2("destroyed_at", "INTEGER", false, 0, null, 1));
                hashMap.put("archived_at", new y0.d_2.a_2("archived_at", "INTEGER", false, 0, null, 1));
                hashMap.put("pinned_at", new y0.d_2.a_2("pinned_at", "INTEGER", false, 0, null, 1));
                hashSet = new HashSet<>(2);
                hashSet.add(new y0.d_2.b_2("topics", "NO ACTION", "NO ACTION", Arrays.asList("topic_id"), Arrays.asList("id")));
                hashSet.add(new y0.d_2.b_2("users", "NO ACTION", "NO ACTION", Arrays.asList("user_id"), Arrays.asList("id")));
                hashSet2 = new HashSet<>(2);
                hashSet2.add(new y0.d_2.d_3("index_notes_topic_id", false, Arrays.asList("topic_id"), Arrays.asList("ASC")));
                hashSet2.add(new y0.d_2.d_3("index_notes_user_id", false, Arrays.asList("user_id"), Arrays.asList("ASC")));
                expected = new y0.d_2("notes", hashMap, hashSet, hashSet2);
                found = y0.d_2.ʻ(db, "notes");
                if (!expected.equals(found)) {
                    return new o_2.b_2(false, "notes(net.idik.timo.repository.db.entities.Note).\n Expected:\n" + expected + "\n Found:\n" + found);
                }
                hashMap = new HashMap<>(9);
                hashMap.put("uri", new y0.d_2.a_2("uri", "TEXT", true, 1, null, 1));
                hashMap.put("user_id", new y0.d_2.a_2("user_id", "INTEGER", true, 0, null, 1));
                hashMap.put("name", new y0.d_2.a_2("name", "TEXT", true, 0, null, 1));
                hashMap.put("suffix", new y0.d_2.a_2("suffix", "TEXT", true, 0, null, 1));
                hashMap.put("path", new y0.d_2.a_2("path", "TEXT", true, 0, null, 1));
                hashMap.put("size", new y0.d_2.a_2("size", "INTEGER", true, 0, null, 1));
                hashMap.put("checksum", new y0.d_2.a_2("checksum", "TEXT", true, 0, null, 1));
                hashMap.put("access_token", new y0.d_2.a_2("access_token", "TEXT", false, 0, null, 1));
                hashMap.put("extension", new y0.d_2.a_2("extension", "TEXT", false, 0, null, 1));
                hashSet = new HashSet<>(1);
                hashSet.add(new y0.d_2.b_2("users", "NO ACTION", "NO ACTION", Arrays.asList("user_id"), Arrays.asList("id")));
                hashSet2 = new HashSet<>(2);
                hashSet2.add(new y0.d_2.d_3("index_file_keys_user_id", false, Arrays.asList("user_id"), Arrays.asList("ASC")));
                hashSet2.add(new y0.d_2.d_3("index_file_keys_checksum", false, Arrays.asList("checksum"), Arrays.asList("ASC")));
                expected = new y0.d_2("file_keys", hashMap, hashSet, hashSet2);
                found = y0.d_2.ʻ(db, "file_keys");
                if (!expected.equals(found)) {
                    return new o_2.b_2(false, "file_keys(net.idik.timo.service.vfs.db.entites.FileKey).\n Expected:\n" + expected + "\n Found:\n" + found);
                }
                hashMap = new HashMap<>(4);
                hashMap.put("id", new y0.d_2.a_2("id", "INTEGER", true, 1, null, 1));
                hashMap.put("user_id", new y0.d_2.a_2("user_id", "INTEGER", true, 0, null, 1));
                hashMap.put("start_time", new y0.d_2.a_2("start_time", "INTEGER", true, 0, null, 1));
                hashMap.put("end_time", new y0.d_2.a_2("end_time", "INTEGER", true, 0, null, 1));
                hashSet = new HashSet<>(1);
                hashSet.add(new y0.d_2.b_2("users", "NO ACTION", "NO ACTION", Arrays.asList("user_id"), Arrays.asList("id")));
                hashSet2 = new HashSet<>(1);
                hashSet2.add(new y0.d_2.d_3("index_sync_records_user_id", false, Arrays.asList("user_id"), Arrays.asList("ASC")));
                expected = new y0.d_2("sync_records", hashMap, hashSet, hashSet2);
                found = y0.d_2.ʻ(db, "sync_records");
                if (!expected.equals(found)) {
                    return new o_2.b_2(false, "sync_records(net.idik.timo.repository.db.entities.SyncRecord).\n Expected:\n" + expected + "\n Found:\n" + found);
                }
                hashMap = new HashMap<>(7);
                hashMap.put("id", new y0.d_2.a_2("id", "INTEGER", true, 1, null, 1));
                hashMap.put("user_id", new y0.d_2.a_2("user_id", "INTEGER", true, 0, null, 1));
                hashMap.put("type", new y0.d_2.a_2("type", "INTEGER", true, 0, null, 1));
                hashMap.put("local_id", new y0.d_2.a_2("local_id", "INTEGER", true, 0, null, 1));
                hashMap.put("remote_id", new y0.d_2.a_2("remote_id", "TEXT", true, 0, null, 1));
                hashMap.put("version", new y0.d_2.a_2("version", "INTEGER", true, 0, "0", 1));
                hashMap.put("synced_at", new y0.d_2.a_2("synced_at", "INTEGER", false, 0, null, 1));
                hashSet = new HashSet<>(1);
                hashSet.add(new y0.d_2.b_2("users", "NO ACTION", "NO ACTION", Arrays.asList("user_id"), Arrays.asList("id")));
                hashSet2 = new HashSet<>(6);
                hashSet2.add(new y0.d_2.d_3("index_syncs_user_id", false, Arrays.asList("user_id"), Arrays.asList("ASC")));
                hashSet2.add(new y0.d_2.d_3("index_syncs_type", false, Arrays.asList("type"), Arrays.asList("ASC")));
                hashSet2.add(new y0.d_2.d_3("index_syncs_local_id", false, Arrays.asList("local_id"), Arrays.asList("ASC")));
                hashSet2.add(new y0.d_2.d_3("index_syncs_remote_id", false, Arrays.asList("remote_id"), Arrays.asList("ASC")));
                hashSet2.add(new y0.d_2.d_3("index_syncs_version", false, Arrays.asList("version"), Arrays.asList("ASC")));
                hashSet2.add(new y0.d_2.d_3("index_syncs_synced_at", false, Arrays.asList("synced_at"), Arrays.asList("ASC")));
                expected = new y0.d_2("syncs", hashMap, hashSet, hashSet2);
                found = y0.d_2.ʻ(db, "syncs");
                if (!expected.equals(found)) {
                    return new o_2.b_2(false, "syncs(net.idik.timo.repository.db.entities.Sync).\n Expected:\n" + expected + "\n Found:\n" + found);
                }
                hashMap = new HashMap<>(6);
                hashMap.put("id", new y0.d_2.a_2("id", "INTEGER", true, 1, null, 1));
                hashMap.put("user_id", new y0.d_2.a_2("user_id", "INTEGER", true, 0, null, 1));
                hashMap.put("key", new y0.d_2.a_2("key", "TEXT", true, 0, null, 1));
                hashMap.put("value", new y0.d_2.a_2("value", "TEXT", true, 0, null, 1));
                hashMap.put("created_at", new y0.d_2.a_2("created_at", "INTEGER", true, 0, null, 1));
                hashMap.put("updated_at", new y0.d_2.a_2("updated_at", "INTEGER", true, 0, null, 1));
                hashSet = new HashSet<>(1);
                hashSet.add(new y0.d_2.b_2("users", "NO ACTION", "NO ACTION", Arrays.asList("user_id"), Arrays.asList("id")));
                hashSet2 = new HashSet<>(2);
                hashSet2.add(new y0.d_2.d_3("index_properties_user_id", false, Arrays.asList("user_id"), Arrays.asList("ASC")));
                hashSet2.add(new y0.d_2.d_3("index_properties_key", false, Arrays.asList("key"), Arrays.asList("ASC")));
                expected = new y0.d_2("properties", hashMap, hashSet, hashSet2);
                found = y0.d_2.ʻ(db, "properties");
                if (!expected.equals(found)) {
                    return new o_2.b_2(false, "properties(net.idik.timo.repository.db.entities.Property).\n Expected:\n" + expected + "\n Found:\n" + found);
                }
                hashMap = new HashMap<>(4);
                // The fourth argument follows the column's place in the primary key and is 0 for
                // columns outside it. Here user_id is 1 and note_id is 2 because the table
                // declares PRIMARY KEY(`user_id`, `note_id`). Swapping them makes the comparison
                // fail.
                hashMap.put("user_id", new y0.d_2.a_2("user_id", "INTEGER", true, 1, null, 1));
                hashMap.put("note_id", new y0.d_2.a_2("note_id", "INTEGER", true, 2, null, 1));
                hashMap.put("created_at", new y0.d_2.a_2("created_at", "INTEGER", true, 0, null, 1));
                hashMap.put("updated_at", new y0.d_2.a_2("updated_at", "INTEGER", true, 0, null, 1));
                hashSet = new HashSet<>(2);
                hashSet.add(new y0.d_2.b_2("users", "NO ACTION", "NO ACTION", Arrays.asList("user_id"), Arrays.asList("id")));
                hashSet.add(new y0.d_2.b_2("notes", "NO ACTION", "NO ACTION", Arrays.asList("note_id"), Arrays.asList("id")));
                hashSet2 = new HashSet<>(2);
                hashSet2.add(new y0.d_2.d_3("index_nows_user_id", false, Arrays.asList("user_id"), Arrays.asList("ASC")));
                hashSet2.add(new y0.d_2.d_3("index_nows_note_id", false, Arrays.asList("note_id"), Arrays.asList("ASC")));
                expected = new y0.d_2("nows", hashMap, hashSet, hashSet2);
                found = y0.d_2.ʻ(db, "nows");
                if (!expected.equals(found)) {
                    return new o_2.b_2(false, "nows(net.idik.timo.repository.db.entities.NowNote).\n Expected:\n" + expected + "\n Found:\n" + found);
                }
                // Reached only when all eight tables matched their expected form.
                return new o_2.b_2(true, null);
            }
        }, "9d3b020b231be8e0b26fc90d50928802", "d15849acc475ddab47df6cff9edfdfca");
        z0.c_2.b_2.a_2 builder = z0.c_2.b_2.ʻ(configuration.ʼ);
        builder.ʽ(configuration.ʽ);
        // The helper has to exist before this call, because the builder receives it here.
        builder.ʼ(openHelper);
        return configuration.ʻ.ʻ(builder.ʻ());
    }

    @Override
    protected final g_2 ˆ() {
        HashMap<String, String> hashMap = new HashMap<>(0);
        HashMap<String, Set<String>> hashMap2 = new HashMap<>(0);
        // This lists the same eight tables the create step makes, in the same order. Both maps
        // passed here are empty.
        return new g_2(this, hashMap, hashMap2, new String[]{"users", "topics", "notes", "file_keys", "sync_records", "syncs", "properties", "nows"});
    }

    @Override
    protected final Map<Class<?>, List<Class<?>>> ٴ() {
        // There is one entry per interface returned by the eight accessors below, and each entry
        // has an empty list.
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
    public final List ˊ() {
        // Arrays.asList over an empty array gives a fixed-size empty list, so adding to it throws
        // UnsupportedOperationException.
        return Arrays.asList(new w0.b_2[0]);
    }

    @Override
    public final Set<Class<? extends w0.a_2>> ـ() {
        // Every call returns a new, empty, mutable set.
        return new HashSet<Class<? extends w0.a_2>>();
    }

    @Override
    public final TagRepository accountDao() {
        // This is the fast path without the lock. The second null check inside synchronized stops
        // two threads that both saw null from each building a NotesDao. Every accessor locks on
        // this, so creating different objects is serialized too.
        if (this.syncRecordDao != null) {
            return this.syncRecordDao;
        }
        synchronized (this) {
            if (this.syncRecordDao == null) {
                this.syncRecordDao = new NotesDao(this);
            }
            return this.syncRecordDao;
        }
    }

    @Override
    public final NoteStore articleDao() {
        // This uses the same double-checked pattern as accountDao(). articleDao() keeps its
        // NoteDaoImpl in propertyDao.
        if (this.propertyDao != null) {
            return this.propertyDao;
        }
        synchronized (this) {
            if (this.propertyDao == null) {
                this.propertyDao = new NoteDaoImpl(this);
            }
            return this.propertyDao;
        }
    }

    @Override
    public final PropertyRepository subscriptionDao() {
        // subscriptionDao() keeps its SyncDaoImpl in fileKeyDao.
        if (this.fileKeyDao != null) {
            return this.fileKeyDao;
        }
        synchronized (this) {
            if (this.fileKeyDao == null) {
                this.fileKeyDao = new SyncDaoImpl(this);
            }
            return this.fileKeyDao;
        }
    }

    @Override
    public final LinkRepository queryDao() {
        // queryDao() keeps its FileKeyDaoImpl in syncDao.
        if (this.syncDao != null) {
            return this.syncDao;
        }
        synchronized (this) {
            if (this.syncDao == null) {
                this.syncDao = new FileKeyDaoImpl(this);
            }
            return this.syncDao;
        }
    }

    @Override
    public final ChangeTracker cloudDao() {
        // cloudDao() keeps its RecordUpdateDao in userDao.
        if (this.userDao != null) {
            return this.userDao;
        }
        synchronized (this) {
            if (this.userDao == null) {
                this.userDao = new RecordUpdateDao(this);
            }
            return this.userDao;
        }
    }

    @Override
    public final NoteRepository galleryDao() {
        // galleryDao() keeps its UserDaoImpl in topicDao.
        if (this.topicDao != null) {
            return this.topicDao;
        }
        synchronized (this) {
            if (this.topicDao == null) {
                this.topicDao = new UserDaoImpl(this);
            }
            return this.topicDao;
        }
    }

    @Override
    public final SyncRepository syncDao() {
        // syncDao() keeps its TopicDaoImpl in noteDao.
        if (this.noteDao != null) {
            return this.noteDao;
        }
        synchronized (this) {
            if (this.noteDao == null) {
                this.noteDao = new TopicDaoImpl(this);
            }
            return this.noteDao;
        }
    }

    @Override
    public final TopicRepository preferenceDao() {
        // preferenceDao() keeps its PropertyDao in nowNoteDao.
        if (this.nowNoteDao != null) {
            return this.nowNoteDao;
        }
        synchronized (this) {
            if (this.nowNoteDao == null) {
                this.nowNoteDao = new PropertyDao(this);
            }
            return this.nowNoteDao;
        }
    }
}
