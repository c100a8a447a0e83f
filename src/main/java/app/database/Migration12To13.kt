/*
 * Adds topics.is_encrypted as NOT NULL DEFAULT 0, so every existing topic reads 0.
 */
package app.database

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

object Migration12To13 {

  val migration = object : Migration(12, 13) {
    override fun migrate(database: SupportSQLiteDatabase) {
      database.execSQL("ALTER TABLE topics ADD `is_encrypted` INTEGER NOT NULL DEFAULT 0;")
    }
  }

}
