/*
 * Holds the 8-to-9 migration and a nullable-long cursor reader it uses.
 */
package app.database

import android.database.Cursor

internal object Migration8To9 {

    val migration = Migration8To9Impl()

    fun getNullableLong(cursor: Cursor, index: Int) = if (cursor.isNull(index)) null else cursor.getLong(index)
}
