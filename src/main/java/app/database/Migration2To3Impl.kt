/*
 * Upgrades schema 2 to 3 by adding type, title and extension columns to notes; existing rows get
 * type 0 and null title and extension.
 */
package app.database

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

internal class Migration2To3Impl : Migration(2, 3) {

    override fun migrate(database: SupportSQLiteDatabase) {
        database.execSQL("ALTER TABLE notes ADD type INTEGER DEFAULT 0;")
        database.execSQL("ALTER TABLE notes ADD title TEXT;")
        database.execSQL("ALTER TABLE notes ADD extension TEXT;")
    }
}
