/*
 * Creates the nows table for schema 16. Each row links one user to one note with creation and
 * update times. The composite primary key (user_id, note_id) allows at most one row per user and
 * note pair. Both columns are foreign keys, to users and notes respectively.
 */
package app.database

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

object Migration15To16 {
    val migration = object : Migration(15, 16) {
        override fun migrate(database: SupportSQLiteDatabase) {
            database.execSQL(
                "CREATE TABLE IF NOT EXISTS `nows` (" +
                    "`user_id` INTEGER NOT NULL, " +
                    "`note_id` INTEGER NOT NULL, " +
                    "`created_at` INTEGER NOT NULL, " +
                    "`updated_at` INTEGER NOT NULL, " +
                    "PRIMARY KEY(`user_id`, `note_id`), " +
                    "FOREIGN KEY(`user_id`) REFERENCES `users`(`id`) ON UPDATE NO ACTION ON DELETE NO" +
                    " ACTION , " +
                    "FOREIGN KEY(`note_id`) REFERENCES `notes`(`id`) ON UPDATE NO ACTION ON DELETE NO" +
                    " ACTION )"
            )
            // Separate indexes on each key column serve lookups by user or by note alone.
            database.execSQL(
                "CREATE INDEX IF NOT EXISTS `index_nows_user_id` ON `nows` (`user_id`)"
            )
            database.execSQL(
                "CREATE INDEX IF NOT EXISTS `index_nows_note_id` ON `nows` (`note_id`)"
            )
        }
    }
}
