/*
 * Seeds a newly created database with a guest user, a default topic owned by that guest, and one
 * starter note built from a raw resource. Each insert depends on the one before it. The topic and
 * the note both use the fixed guest id -1. The note's topic_id comes from last_insert_rowid() read
 * right after the topic insert.
 */
package app.database

import android.content.ContentValues
import androidx.room.RoomDatabase
import androidx.sqlite.db.SupportSQLiteDatabase
import app.lifecycle.AppRuntime
import app.note.NoteTextUtils
import java.util.Date
import net.idik.timo.R

object GuestDatabaseCallback {

  /**
   * Room calls onCreate only when it first creates the database file, so upgraded installs never
   * reach these inserts.
   */
  val callback: RoomDatabase.Callback = object : RoomDatabase.Callback() {
    override fun onCreate(db: SupportSQLiteDatabase) {
      val now = Date().time
      val guestId = -1L

      // Insert guest user
      ContentValues().apply {
        put("id", guestId)
        put("username", "Guest")
        put("token", "GUEST_TOKEN")
        put("registered_at", now)
        db.insert("users", 0, this)
      }

      // Insert default topic
      ContentValues().apply {
        put("created_at", now)
        put("updated_at", now)
        put("name", com.google.firebase.a_2.ˊ(R.string.topic_everything))
        put("user_id", guestId)
        db.insert("topics", 0, this)
      }

      // last_insert_rowid() reports the most recent insert on this connection, so this query must
      // follow the topic insert directly. If no row comes back, topicId falls back to -1.
      val cursor = db.query("select last_insert_rowid() from topics")
      val topicId = if (cursor.moveToFirst())
        cursor.getInt(0)
      else -1
      cursor.close()

      // Insert empty note
      val stream = AppRuntime.application.resources.openRawResource(R.raw.empty_note)
      val buffer = ByteArray(stream.available())
      stream.read(buffer)
      stream.close()
      val content = String(buffer, Charsets.UTF_8)
      val type = NoteTextUtils.defaultType
      // The title is the first line with any leading "# " removed. For example, "# Hello\nbody"
      // gives "Hello". Content with no newline becomes the title as a whole.
      val title = content.substringBefore('\n').removePrefix("# ")
      val extension = NoteTextUtils.extensionOf(content)
      ContentValues().apply {
        put("content", content)
        put("topic_id", topicId)
        put("created_at", now)
        put("updated_at", now)
        put("user_id", guestId)
        put("type", type)
        put("title", title)
        put("extension", extension)
        put("data_version", 1)
        db.insert("notes", 0, this)
      }
    }
  }

}
