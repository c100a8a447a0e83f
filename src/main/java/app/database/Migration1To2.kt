/*
 * Creates the default topic for guest -1 and assigns every note that has no topic to it.
 */
package app.database

import android.content.ContentValues
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase
import java.util.Date
import net.idik.timo.R

object Migration1To2 {
    val migration = object : Migration(1, 2) {
        override fun migrate(database: SupportSQLiteDatabase) {
            var time = Date().time
            val query = database.query("SELECT MIN(created_at)\nFROM topics")
            // The new topic's created_at is one millisecond before the oldest topic, so it sorts
            // first. For example, an oldest value of 1000 gives 999. With no topics, MIN is null
            // and the current time is used.
            if (query.moveToFirst() && !query.isNull(0)) time = query.getLong(0) - 1

            query.close()
            ContentValues().apply {
                put("name", com.google.firebase.a_2.ˊ(R.string.topic_everything))
                put("created_at", time)
                put("user_id", -1)
                database.insert("topics", 0, this)
            }

            val cursor = database.query("select last_insert_rowid() from topics")
            // If no row id comes back, notes are pointed at topic 1.
            val i = if (cursor.moveToFirst()) cursor.getInt(0) else 1
            cursor.close()

            database.execSQL(
                """
                UPDATE notes
                SET topic_id = $i
                WHERE topic_id IS NULL
            """.trimIndent(),
            )
        }
    }
}
