/*
 * Upgrades schema 9 to 10 by adding nullable vip_expired_at and vip_started_at integer columns to
 * users.
 */
package app.database

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

internal class Migration9To10Impl : Migration(9, 10) {

    override fun migrate(database: SupportSQLiteDatabase) {
        database.execSQL("ALTER TABLE users ADD vip_expired_at INTEGER;")
        database.execSQL("ALTER TABLE users ADD vip_started_at INTEGER;")
    }
}
