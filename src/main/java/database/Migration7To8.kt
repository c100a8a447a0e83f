package database

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

/**
 * 7 to 8: attachments keeps only image files (links became note extensions in 3 to 4, images
 * moved onto the notes in 6 to 7), so the table is rebuilt in the form 8 to 9 reads: the file's
 * uri as local_uri, its extension as exts, and no type column. Columns the old table lacks get
 * their defaults.
 */
object Migration7To8 {

    private val renamed = mapOf("uri" to "local_uri", "extension" to "exts")

    val migration = object : Migration(7, 8) {
        override fun migrate(database: SupportSQLiteDatabase) {
            val oldColumns = HashSet<String>()
            database.query("PRAGMA table_info(`attachments`)").use { cursor ->
                val nameIndex = cursor.getColumnIndexOrThrow("name")
                while (cursor.moveToNext()) {
                    oldColumns += cursor.getString(nameIndex)
                }
            }
            if (oldColumns.isEmpty()) {
                return
            }
            database.execSQL("ALTER TABLE `attachments` RENAME TO `attachments_7`")
            database.execSQL(
                "CREATE TABLE IF NOT EXISTS `attachments` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, " +
                    "`user_id` INTEGER NOT NULL DEFAULT -1, `note_id` INTEGER NOT NULL, `local_uri` TEXT, " +
                    "`mine_type` TEXT, `size` INTEGER NOT NULL DEFAULT 0, `exts` TEXT, " +
                    "`created_at` INTEGER NOT NULL DEFAULT 0, `deleted_at` INTEGER)"
            )
            val newColumns = listOf("id", "user_id", "note_id", "local_uri", "mine_type", "size", "exts", "created_at", "deleted_at")
            val copied = newColumns.mapNotNull { column ->
                val source = renamed.entries.firstOrNull { it.value == column }?.key ?: column
                if (source in oldColumns) column to source else null
            }
            if (copied.isNotEmpty()) {
                database.execSQL(
                    "INSERT INTO `attachments` (" + copied.joinToString(",") { "`${it.first}`" } + ") " +
                        "SELECT " + copied.joinToString(",") { "`${it.second}`" } + " FROM `attachments_7`" +
                        (if ("note_id" in oldColumns) " WHERE `note_id` IS NOT NULL" else "")
                )
            }
            database.execSQL("DROP TABLE `attachments_7`")
        }
    }
}
