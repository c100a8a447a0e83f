package y0

import android.database.Cursor
import androidx.room.util.getColumnIndexOrThrow

/** androidx.room.util.CursorUtil, under the name the DAOs call it by. */
object b_2 {
    @JvmStatic
    fun ʻ(c: Cursor, name: String): Int = getColumnIndexOrThrow(c, name)
}
