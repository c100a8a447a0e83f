package app.database

import w0.Migration
import z0.SupportSQLiteDatabase

internal class Migration5To6Impl : Migration(5, 6) {

    override fun migrate(database: SupportSQLiteDatabase) {
        // color has no default, so every existing note gets NULL.
        database.execSQL("ALTER TABLE notes ADD color INTEGER;")
    }
}
