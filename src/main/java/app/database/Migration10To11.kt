/*
 * Upgrades the schema from 10 to 11. It adds users.mobile and creates the properties, syncs,
 * sync_records and file_keys tables with their indexes. It then moves guest (-1) data into those
 * tables from three older stores: a SharedPreferences file, a separate "file-store" SQLite file,
 * and the attachments table. Tables are created before the copies that insert into them. The
 * attachments table is read completely before it is dropped at the end.
 */
package app.database

import android.content.ContentValues
import android.content.Context
import android.database.sqlite.SQLiteDatabase
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase
import androidx.sqlite.db.SupportSQLiteQueryBuilder
import app.files.mapping.NoteFileStore
import app.util6.GsonHelper
import app.util.formatDay
import java.io.File
import java.util.Date
import java.util.HashMap
import java.util.UUID
import net.idik.timo.repository.db.entities.GalleryInfo

class Migration10To11(private val context: Context) : Migration(10, 11) {
  override fun migrate(database: SupportSQLiteDatabase) {
    // Add field mobile to user
    database.execSQL("ALTER TABLE users ADD `mobile` TEXT;")

    // Create settings table
    database.execSQL("CREATE TABLE IF NOT EXISTS `properties` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `user_id` INTEGER NOT NULL, `key` TEXT NOT NULL, `value` TEXT NOT NULL, `created_at` INTEGER NOT NULL, `updated_at` INTEGER NOT NULL, FOREIGN KEY(`user_id`) REFERENCES `users`(`id`) ON UPDATE NO ACTION ON DELETE NO ACTION )")
    database.execSQL("CREATE INDEX IF NOT EXISTS `index_properties_user_id` ON `properties` (`user_id`)")
    database.execSQL("CREATE INDEX IF NOT EXISTS `index_properties_key` ON `properties` (`key`)")

    // Migrate topic order from local preferences for guest to new table
    val preferences = context.getSharedPreferences(
      "session_${com.google.firebase.a_2.ˈ("-1")}",
      Context.MODE_PRIVATE
    )
    // Only a non-null, non-empty saved order is copied. It becomes one properties row with key
    // "key_topics_order" for user -1. A missing preference leaves properties empty.
    val topicOrder = preferences.getString("session_preference_key_topic_order", null)
    if (topicOrder.isNullOrEmpty().not()) {
      val now = Date().time
      val contentValues = ContentValues().apply {
        put("user_id", -1L)
        put("key", "key_topics_order")
        put("value", topicOrder)
        put("created_at", now)
        put("updated_at", now)
      }
      database.insert("properties", 0, contentValues)
    }

    // Create sync related tables
    database.execSQL("CREATE TABLE IF NOT EXISTS `syncs` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `user_id` INTEGER NOT NULL, `type` INTEGER NOT NULL, `local_id` INTEGER NOT NULL, `remote_id` TEXT NOT NULL, `version` INTEGER NOT NULL DEFAULT 0, `synced_at` INTEGER, FOREIGN KEY(`user_id`) REFERENCES `users`(`id`) ON UPDATE NO ACTION ON DELETE NO ACTION )")
    database.execSQL("CREATE INDEX IF NOT EXISTS `index_syncs_user_id` ON `syncs` (`user_id`)")
    database.execSQL("CREATE INDEX IF NOT EXISTS `index_syncs_type` ON `syncs` (`type`)")
    database.execSQL("CREATE INDEX IF NOT EXISTS `index_syncs_local_id` ON `syncs` (`local_id`)")
    database.execSQL("CREATE INDEX IF NOT EXISTS `index_syncs_remote_id` ON `syncs` (`remote_id`)")
    database.execSQL("CREATE INDEX IF NOT EXISTS `index_syncs_version` ON `syncs` (`version`)")
    database.execSQL("CREATE INDEX IF NOT EXISTS `index_syncs_synced_at` ON `syncs` (`synced_at`)")
    database.execSQL("CREATE TABLE IF NOT EXISTS `sync_records` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `user_id` INTEGER NOT NULL, `start_time` INTEGER NOT NULL, `end_time` INTEGER NOT NULL, FOREIGN KEY(`user_id`) REFERENCES `users`(`id`) ON UPDATE NO ACTION ON DELETE NO ACTION )")
    database.execSQL("CREATE INDEX IF NOT EXISTS `index_sync_records_user_id` ON `sync_records` (`user_id`)")
    database.execSQL("CREATE TABLE IF NOT EXISTS `file_keys` (`uri` TEXT NOT NULL, `user_id` INTEGER NOT NULL, `name` TEXT NOT NULL, `suffix` TEXT NOT NULL, `path` TEXT NOT NULL, `size` INTEGER NOT NULL, `checksum` TEXT NOT NULL, `access_token` TEXT, `extension` TEXT, PRIMARY KEY(`uri`), FOREIGN KEY(`user_id`) REFERENCES `users`(`id`) ON UPDATE NO ACTION ON DELETE NO ACTION )")
    database.execSQL("CREATE INDEX IF NOT EXISTS `index_file_keys_user_id` ON `file_keys` (`user_id`)")
    database.execSQL("CREATE INDEX IF NOT EXISTS `index_file_keys_checksum` ON `file_keys` (`checksum`)")

    // Migrate file keys from file store to database
    val fileStorePath = File(database.path)
      .parent + "/file-store"
    // The old store is a file named "file-store" in the same directory as the main database. If
    // that file is absent, this whole copy step is skipped.
    if (File(fileStorePath).exists()) {
      val fileStore = SQLiteDatabase.openDatabase(fileStorePath, null, SQLiteDatabase.OPEN_READWRITE)
      val cursor = fileStore.query(
        "file_keys", arrayOf("uri", "name", "extension", "path", "size"),
        null, null, null, null, null
      )
      while (cursor.moveToNext()) {
        val path = cursor.getString(3)
        val contentValues = ContentValues().apply {
          put("uri", cursor.getString(0))
          put("name", cursor.getString(1))
          // The old store's extension column is written into suffix, not into extension. The
          // checksum is computed from the file at the stored path during the migration.
          put("suffix", cursor.getString(2))
          put("path", path)
          put("size", cursor.getLong(4))
          put("checksum", NoteFileStore.checksumOf(File(path)))
          put("user_id", -1L)
        }
        database.insert("file_keys", 0, contentValues)
      }
      cursor.close()
      fileStore.close()
    }

    // Migrate note extension and attachments from old schema
    val attachmentQuery = SupportSQLiteQueryBuilder.builder("attachments")
    attachmentQuery.columns(arrayOf("uri", "extension", "note_id"))
    val attachmentCursor = database.query(attachmentQuery.create())
    // Groups the newly generated uris by note id, so each note gets one update listing all of its
    // attachments.
    val attachmentMap = HashMap<Long, ArrayList<String>>()
    var noteId: Long
    while (attachmentCursor.moveToNext()) {
      val path = attachmentCursor.getString(0)
      val extension = attachmentCursor.getString(1)
      noteId = attachmentCursor.getLong(2)
      val file = File(path)
      // Every attachment row gets a fresh uri. It is built from the day prefix returned by
      // formatDay and a UUID with its dashes removed, giving 32 hex characters. Two attachments
      // with the same path therefore still get distinct keys.
      val uri = "timo://file-store/" +
        formatDay(Date()) + "/" +
        UUID.randomUUID().toString().replace("-", "")
      if (!attachmentMap.containsKey(noteId)) {
        attachmentMap[noteId] = ArrayList()
      }
      attachmentMap[noteId]?.add(uri)
      val contentValues = ContentValues().apply {
        put("uri", uri)
        put("name", file.name)
        put("suffix", file.extension)
        put("path", path)
        put("size", file.length())
        put("checksum", NoteFileStore.checksumOf(file))
        put("user_id", -1L)
        put("extension", extension)
      }
      database.insert("file_keys", 0, contentValues)
    }
    attachmentCursor.close()
    // For each note, notes.extension is overwritten with the JSON of a GalleryInfo holding that
    // note's uris. Notes without attachments keep their extension unchanged.
    for ((attachmentNoteId, uris) in attachmentMap) {
      val galleryInfo = GalleryInfo(uris)
      val contentValues = ContentValues().apply {
        put("extension", GsonHelper.toJson(galleryInfo))
      }
      database.update("notes", 0, contentValues, "id=?", arrayOf(attachmentNoteId))
    }

    // Drop old attachments table
    database.execSQL("DROP TABLE IF EXISTS `attachments`")
  }
}
