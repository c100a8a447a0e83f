/*
 * Gson adapter that stores a Date as its epoch milliseconds in a plain JSON number and maps JSON
 * null both ways: Date(1500) writes 1500, and reading 1500 gives back Date(1500).
 */
package app.util6

import com.google.gson.TypeAdapter
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonToken
import com.google.gson.stream.JsonWriter
import java.util.Date

class DateTypeAdapter : TypeAdapter<Date>() {
    override fun read(reader: JsonReader?): Date? {
        if (reader == null) {
            return null
        }
        return if (reader.peek() != JsonToken.NULL) {
            Date(reader.nextLong())
        } else {
            reader.nextNull()
            null
        }
    }

    override fun write(out: JsonWriter, value: Date?) {
        if (value == null) {
            out.nullValue()
        } else {
            out.value(value.time)
        }
    }
}
