/*
 * Adds notes.data_version and runs note content through the DatabaseHolder conversion up to
 * version 1. Notes are read into NoteRecords, converted in one call, then written back by id. Only
 * content and data_version change.
 */
package app.database

import android.content.ContentValues
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase
import migration.DatabaseHolder

class Migration13To14(
  private val noteDataMigrations: DatabaseHolder
) : Migration(13, 14) {
  override fun migrate(database: SupportSQLiteDatabase) {
    database.execSQL("ALTER TABLE notes ADD `data_version` INTEGER NOT NULL DEFAULT 0;")
    // Right after the ALTER, every existing row holds the default 0, so this selects every note.
    val cursor = database.query("SELECT id, content, data_version FROM notes WHERE data_version < 1")
    val notes = HashSet<DatabaseHolder.NoteRecord>()
    while (cursor.moveToNext()) {
      val id = cursor.getLong(cursor.getColumnIndexOrThrow("id"))
      val dataVersion = cursor.getInt(cursor.getColumnIndexOrThrow("data_version"))
      val content = cursor.getString(cursor.getColumnIndexOrThrow("content"))
      notes.add(
        DatabaseHolder.NoteRecord(
          id, dataVersion, content, null,
          null, null, null
        )
      )
    }
    cursor.close()
    // The target version is 1. Only records returned by migrateNotes are updated; anything not
    // returned is left at version 0.
    val migratedNotes = noteDataMigrations.migrateNotes(notes, 1)
    for (migratedNote in migratedNotes) {
      val contentValues = ContentValues().apply {
        put("content", migratedNote.content)
        put("data_version", migratedNote.dataVersion)
      }
      database.update("notes", 0, contentValues, "id=?", arrayOf(migratedNote.id.toString()))
    }
  }
}
