/*
 * Adds a nullable data_access_password column to users; existing rows get null.
 */
package app.database

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

object Migration11To12 {
    val migration = object : Migration(11, 12) {
        override fun migrate(database: SupportSQLiteDatabase) {
            database.execSQL("ALTER TABLE users ADD `data_access_password` TEXT;")
        }
    }
}
