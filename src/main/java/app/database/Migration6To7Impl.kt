/*
 * Upgrades schema 6 to 7 by setting type 3 on every note that has at least one IMAGE attachment,
 * while the attachments themselves stay in place. Note ids are collected and the cursor is closed
 * before any update runs.
 */
package app.database

import android.content.ContentValues
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase
import androidx.sqlite.db.SupportSQLiteQueryBuilder

internal class Migration6To7Impl : Migration(6, 7) {

    override fun migrate(database: SupportSQLiteDatabase) {
        // 查询图片
        val query = SupportSQLiteQueryBuilder.builder("attachments")
            .columns(arrayOf("note_id"))
            .selection("type=?", arrayOf("IMAGE"))
            .create()
        val cursor = database.query(query)
        // A set, so a note with several images is updated once.
        val noteIds = HashSet<Long>()
        while (cursor.moveToNext()) {
            val noteId = cursor.getLong(0)
            noteIds += noteId
        }
        cursor.close()
        if (!noteIds.isEmpty()) {
            for (noteId in noteIds) {
                // 更新
                val values = ContentValues().apply {
                    put("type", 3)
                }
                database.update("notes", 0, values, "id=?", arrayOf(noteId.toString()))
            }
        }
    }
}
