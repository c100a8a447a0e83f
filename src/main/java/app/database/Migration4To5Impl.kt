/*
 * Rewrites every note's content for schema 4 to 5 so that Markdown heading and quote markers are
 * followed by a space. All rewritten contents are collected in memory first, then written back row
 * by row after the cursor closes.
 */
package app.database

import android.content.ContentValues
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase
import androidx.sqlite.db.SupportSQLiteQueryBuilder

internal class Migration4To5Impl : Migration(4, 5) {

    override fun migrate(database: SupportSQLiteDatabase) {
        // 查询内容
        val query = SupportSQLiteQueryBuilder.builder("notes")
            .columns(arrayOf("id", "content"))
            .create()
        val cursor = database.query(query)
        val map = HashMap<Long, String>()
        while (cursor.moveToNext()) {
            val id = cursor.getLong(0)
            var content = cursor.getString(1)
            // Applied per line: "##Title" becomes "## Title", while lines already spaced or
            // starting with seven or more # stay unchanged.
            content = content.replace(Regex("^(#{1,6})([^ #].*)$", RegexOption.MULTILINE), HeadingSpacer)
            // ">quote" becomes "> quote"; a lone ">" has no following character, so it stays as
            // is.
            content = content.replace(Regex("^(>)([^ ].*)$", RegexOption.MULTILINE), QuoteSpacer)
            map += id to content
        }
        cursor.close()
        for ((key, value) in map.entries) {
            // 更新
            val values = ContentValues().apply {
                put("content", value)
            }
            database.update("notes", 0, values, "id=?", arrayOf(key.toString()))
        }
    }
}
