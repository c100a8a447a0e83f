/*
 * Rebuilds all four tables for schema 8 to 9. Each old table is renamed aside, the new table and
 * its indexes are created, rows are copied across, and then the old copies are dropped. The copy
 * order of users, topics, notes and attachments puts each parent's rows before the rows that
 * reference them. Row ids are copied explicitly, so references between tables keep pointing at the
 * same rows.
 */
package app.database

import android.content.ContentValues
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase
import androidx.sqlite.db.SupportSQLiteQueryBuilder

internal class Migration8To9Impl : Migration(8, 9) {

    override fun migrate(database: SupportSQLiteDatabase) {
        // Renaming first frees the original names for the new definitions, and the old data stays
        // readable under the old_ names until the final drops.
        database.execSQL("ALTER TABLE users RENAME TO old_users;")
        database.execSQL("ALTER TABLE topics RENAME TO old_topics;")
        database.execSQL("ALTER TABLE notes RENAME TO old_notes;")
        database.execSQL("ALTER TABLE attachments RENAME TO old_attachments;")

        // The new users table has a plain integer primary key, so each id comes from the copied
        // row, and the old created_at is written into registered_at.
        database.execSQL("CREATE TABLE IF NOT EXISTS `users` (`id` INTEGER NOT NULL, `username` TEXT NOT NULL, `avatar` TEXT, `token` TEXT, `registered_at` INTEGER NOT NULL, PRIMARY KEY(`id`))")
        // Topics keep AUTOINCREMENT ids, but copied rows still get their old ids because id is put
        // explicitly.
        database.execSQL("CREATE TABLE IF NOT EXISTS `topics` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `name` TEXT NOT NULL, `user_id` INTEGER NOT NULL, `created_at` INTEGER NOT NULL, `updated_at` INTEGER NOT NULL, `deleted_at` INTEGER, `destroyed_at` INTEGER, `archived_at` INTEGER, FOREIGN KEY(`user_id`) REFERENCES `users`(`id`) ON UPDATE NO ACTION ON DELETE NO ACTION )")
        database.execSQL("CREATE INDEX IF NOT EXISTS `index_topics_user_id` ON `topics` (`user_id`)")
        // Notes now require non-null type and content, so an old row with NULL in either would
        // violate the constraint on insert.
        database.execSQL("CREATE TABLE IF NOT EXISTS `notes` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `topic_id` INTEGER NOT NULL, `user_id` INTEGER NOT NULL, `title` TEXT, `type` INTEGER NOT NULL, `content` TEXT NOT NULL, `extension` TEXT, `color` INTEGER, `created_at` INTEGER NOT NULL, `updated_at` INTEGER NOT NULL, `deleted_at` INTEGER, `destroyed_at` INTEGER, `archived_at` INTEGER, `pinned_at` INTEGER, FOREIGN KEY(`topic_id`) REFERENCES `topics`(`id`) ON UPDATE NO ACTION ON DELETE NO ACTION , FOREIGN KEY(`user_id`) REFERENCES `users`(`id`) ON UPDATE NO ACTION ON DELETE NO ACTION )")
        database.execSQL("CREATE INDEX IF NOT EXISTS `index_notes_topic_id` ON `notes` (`topic_id`)")
        database.execSQL("CREATE INDEX IF NOT EXISTS `index_notes_user_id` ON `notes` (`user_id`)")
        // Attachments store uri, type and extension where the old table had local_uri and exts,
        // and no old type column is read.
        database.execSQL("CREATE TABLE IF NOT EXISTS `attachments` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `note_id` INTEGER NOT NULL, `user_id` INTEGER NOT NULL, `uri` TEXT, `type` INTEGER NOT NULL, `mine_type` TEXT, `size` INTEGER NOT NULL, `extension` TEXT, `created_at` INTEGER NOT NULL, `deleted_at` INTEGER, FOREIGN KEY(`note_id`) REFERENCES `notes`(`id`) ON UPDATE NO ACTION ON DELETE NO ACTION , FOREIGN KEY(`user_id`) REFERENCES `users`(`id`) ON UPDATE NO ACTION ON DELETE NO ACTION )")
        database.execSQL("CREATE INDEX IF NOT EXISTS `index_attachments_note_id` ON `attachments` (`note_id`)")
        database.execSQL("CREATE INDEX IF NOT EXISTS `index_attachments_user_id` ON `attachments` (`user_id`)")

        // Room compares the identity hash stored in this table with the one it expects for the new
        // schema when the database opens.
        database.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)")
        // INSERT OR REPLACE overwrites any existing row with the same id, so only one hash row
        // remains.
        database.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '05aa73d0c117d76d8772d94005081aaf')")

        // Old users rows map one to one, and the only renamed field is created_at, which is
        // written as registered_at.
        val usersQuery = SupportSQLiteQueryBuilder.builder("old_users")
            .columns(arrayOf("id", "username", "avatar", "token", "created_at"))
            .create()
        val usersCursor = database.query(usersQuery)
        while (usersCursor.moveToNext()) {
            val values = ContentValues()
            values.put("id", usersCursor.getLong(0))
            values.put("username", usersCursor.getString(1))
            values.put("avatar", usersCursor.getString(2))
            values.put("token", usersCursor.getString(3))
            values.put("registered_at", usersCursor.getLong(4))
            // Conflict algorithm 0 adds no conflict clause, so a clashing id is not silently
            // replaced.
            database.insert("users", 0, values)
        }
        usersCursor.close()

        // Topic columns copy across by name, and the three nullable timestamps go through
        // getNullableLong so SQL NULL stays NULL instead of whatever getLong returns for it.
        val topicsQuery = SupportSQLiteQueryBuilder.builder("old_topics")
            .columns(arrayOf("id", "user_id", "name", "created_at", "updated_at", "deleted_at", "destroyed_at", "archived_at"))
            .create()
        val topicsCursor = database.query(topicsQuery)
        while (topicsCursor.moveToNext()) {
            val values = ContentValues()
            values.put("id", topicsCursor.getLong(0))
            values.put("user_id", topicsCursor.getLong(1))
            values.put("name", topicsCursor.getString(2))
            values.put("created_at", topicsCursor.getLong(3))
            values.put("updated_at", topicsCursor.getLong(4))
            values.put("deleted_at", Migration8To9.getNullableLong(topicsCursor, 5))
            values.put("destroyed_at", Migration8To9.getNullableLong(topicsCursor, 6))
            values.put("archived_at", Migration8To9.getNullableLong(topicsCursor, 7))
            database.insert("topics", 0, values)
        }
        topicsCursor.close()

        val notesQuery = SupportSQLiteQueryBuilder.builder("old_notes")
            .columns(arrayOf("id", "user_id", "topic_id", "type", "title", "content", "extension", "color", "created_at", "updated_at", "deleted_at", "destroyed_at", "archived_at", "pinned_at"))
            .create()
        val notesCursor = database.query(notesQuery)
        while (notesCursor.moveToNext()) {
            val values = ContentValues()
            values.put("id", notesCursor.getLong(0))
            values.put("user_id", notesCursor.getLong(1))
            // Indexes follow the query's column list, where user_id (1) comes before topic_id (2).
            values.put("topic_id", notesCursor.getLong(2))
            values.put("type", notesCursor.getInt(3))
            values.put("title", notesCursor.getString(4))
            values.put("content", notesCursor.getString(5))
            values.put("extension", notesCursor.getString(6))
            // Color is read as an Int only when present, so a missing color stays NULL rather than
            // becoming 0.
            values.put("color", if (notesCursor.isNull(7)) null else notesCursor.getInt(7))
            values.put("created_at", notesCursor.getLong(8))
            values.put("updated_at", notesCursor.getLong(9))
            values.put("deleted_at", Migration8To9.getNullableLong(notesCursor, 10))
            values.put("destroyed_at", Migration8To9.getNullableLong(notesCursor, 11))
            values.put("archived_at", Migration8To9.getNullableLong(notesCursor, 12))
            values.put("pinned_at", Migration8To9.getNullableLong(notesCursor, 13))
            database.insert("notes", 0, values)
        }
        notesCursor.close()

        // Reads local_uri and exts from the old table, and their values land in uri and extension.
        val attachmentsQuery = SupportSQLiteQueryBuilder.builder("old_attachments")
            .columns(arrayOf("id", "user_id", "note_id", "local_uri", "mine_type", "size", "exts", "created_at", "deleted_at"))
            .create()
        val attachmentsCursor = database.query(attachmentsQuery)
        while (attachmentsCursor.moveToNext()) {
            val values = ContentValues()
            values.put("id", attachmentsCursor.getLong(0))
            values.put("user_id", attachmentsCursor.getLong(1))
            values.put("note_id", attachmentsCursor.getLong(2))
            values.put("uri", attachmentsCursor.getString(3))
            // No type column is read from the old table, so every copied attachment gets type 1.
            values.put("type", 1)
            values.put("mine_type", attachmentsCursor.getString(4))
            values.put("size", attachmentsCursor.getLong(5))
            values.put("extension", attachmentsCursor.getString(6))
            values.put("created_at", attachmentsCursor.getLong(7))
            values.put("deleted_at", Migration8To9.getNullableLong(attachmentsCursor, 8))
            database.insert("attachments", 0, values)
        }
        attachmentsCursor.close()

        // Dropped only after all four copies finish, since each copy loop reads from these tables.
        database.execSQL("DROP TABLE IF EXISTS `old_users`")
        database.execSQL("DROP TABLE IF EXISTS `old_topics`")
        database.execSQL("DROP TABLE IF EXISTS `old_notes`")
        database.execSQL("DROP TABLE IF EXISTS `old_attachments`")

        // conflicts is not recreated by this migration, so it is simply removed if present.
        database.execSQL("DROP TABLE IF EXISTS `conflicts`")
    }
}
