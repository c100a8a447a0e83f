/*
 * Upgrades schema 5 to 6 by adding a nullable integer color column to notes.
 */
package app.database

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

internal class Migration5To6Impl : Migration(5, 6) {

    override fun migrate(database: SupportSQLiteDatabase) {
        database.execSQL("ALTER TABLE notes ADD color INTEGER;")
    }
}
