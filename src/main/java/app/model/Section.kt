/*
 * A TypedItem with an optional creation date, formatted once at construction with the default date
 * format.
 */
package app.model

import java.text.DateFormat
import java.util.Date

data class Section(override val type: Int, val createDate: Date?) : TypedItem(type) {
    private val createDateStr = DateFormat.getDateInstance().run { createDate?.let { format(it) } }
}
