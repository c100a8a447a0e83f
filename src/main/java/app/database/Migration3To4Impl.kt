/*
 * Moves link attachments into notes for schema 3 to 4. It reads each LINK row's note_id and uri,
 * then writes the uri into that note's extension as a JSON url field and sets its type to 2.
 * Finally it deletes every LINK attachment. The cursor is fully read and closed before any update
 * or delete runs.
 */
package app.database

import android.content.ContentValues
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase
import androidx.sqlite.db.SupportSQLiteQueryBuilder

internal class Migration3To4Impl : Migration(3, 4) {

    override fun migrate(database: SupportSQLiteDatabase) {
        // 查询链接
        val query = SupportSQLiteQueryBuilder.builder("attachments")
            .columns(arrayOf("note_id", "uri"))
            .selection("type=?", arrayOf("LINK"))
            .create()
        val cursor = database.query(query)
        // Keyed by note_id, so when one note has several links only the last row read survives.
        val links = HashMap<Long, String>()
        while (cursor.moveToNext()) {
            val id = cursor.getLong(0)
            val url = cursor.getString(1)
            links += id to url
        }
        cursor.close()
        if (!links.isEmpty()) {
            for ((key, value) in links.entries) {
                // 生成
                val extension = """{"url":"$value"}"""
                // 更新
                val values = ContentValues().apply {
                    put("extension", extension)
                    put("type", 2)
                }
                database.update("notes", 0, values, "id=?", arrayOf(key.toString()))
            }
            database.delete("attachments", "type=?", arrayOf("LINK"))
        }
    }
}
