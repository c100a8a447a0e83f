/*
 * Renames users.vip_started_at and vip_expired_at to subscription_started_at and
 * subscription_expired_at. The code first tries ALTER TABLE RENAME COLUMN, which SQLite supports
 * only from 3.25. On a SQLiteException it logs the failure message and rebuilds the table instead.
 * The rebuild copies every user row into memory, drops users, recreates it with the new column
 * names, and re-inserts each row with its original id. The success message is logged only when
 * both renames pass.
 */
package app.database

import android.content.ContentValues
import android.database.sqlite.SQLiteException
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase
import androidx.sqlite.db.SupportSQLiteQueryBuilder
import app.util6.Logger

object Migration14To15 {

    @Suppress("SqlResolve")
    val migration = object : Migration(14, 15) {
        override fun migrate(database: SupportSQLiteDatabase) {
            try {
                database.execSQL("ALTER TABLE users RENAME COLUMN `vip_expired_at` TO `subscription_expired_at`;")
                database.execSQL(
                    "ALTER TABLE users RENAME COLUMN `vip_started_at` TO `subscription_started_at`;",
                )
                Logger.logInfo(MigrationSuccessMessage)
            } catch (e: SQLiteException) {
                Logger.logInfo(MigrationFailureMessage)
                val userQuery = SupportSQLiteQueryBuilder.builder("users")
                userQuery.columns(
                    arrayOf(
                        "id",
                        "username",
                        "avatar",
                        "token",
                        "registered_at",
                        "data_access_password",
                        "mobile",
                        "vip_started_at",
                        "vip_expired_at",
                    ),
                )
                // Columns are read by position, so this order must match the constructor argument
                // order passed to UserEntity below.
                val userCursor = database.query(userQuery.create())
                val users = userCursor.let {
                    val list = ArrayList<UserEntity>()
                    while (it.moveToNext()) {
                        list.add(
                            UserEntity(
                                it.getLong(0),
                                it.getString(1),
                                it.getString(2),
                                it.getString(3),
                                it.getLong(4),
                                it.getString(5),
                                it.getString(6),
                                it.getLong(7),
                                it.getLong(8),
                            ),
                        )
                    }
                    it.close()
                    return@let list
                }
                // The rows are already held in the users list, so the table can be dropped and
                // recreated without a temporary copy.
                database.execSQL("DROP TABLE IF EXISTS `users`")
                // The new definition makes id the primary key and keeps username and registered_at
                // NOT NULL. Mobile, avatar, token, the password and both subscription columns are
                // nullable.
                database.execSQL(
                    "CREATE TABLE `users` (" +
                        "`id` INTEGER NOT NULL, " +
                        "`username` TEXT NOT NULL, " +
                        "`mobile` TEXT, " +
                        "`avatar` TEXT, " +
                        "`token` TEXT, " +
                        "`data_access_password` TEXT, " +
                        "`registered_at` INTEGER NOT NULL, " +
                        "`subscription_started_at` INTEGER, " +
                        "`subscription_expired_at` INTEGER, " +
                        "PRIMARY KEY(`id`))",
                )
                // Re-inserting with the original id keeps user_id references in other tables, such
                // as the guest's -1, pointing at the same user.
                for (user in users) {
                    database.insert(
                        "users",
                        0,
                        ContentValues().apply {
                            put("id", user.id)
                            put("username", user.username)
                            put("avatar", user.avatar)
                            put("token", user.token)
                            put("registered_at", user.registeredAt)
                            put("data_access_password", user.dataAccessPassword)
                            put("mobile", user.mobile)
                            put("subscription_started_at", user.subscriptionStartedAt)
                            put("subscription_expired_at", user.subscriptionExpiredAt)
                        },
                    )
                }
            }
        }
    }
}
