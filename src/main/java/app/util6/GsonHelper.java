package app.util6;

import com.google.gson.JsonIOException;

import java.io.IOException;
import java.io.StringReader;
import java.io.StringWriter;

import y6.u_2;

/**
 * Converts between Java objects and JSON strings.
 */
public final class GsonHelper {

    private static final w6.j_2 gson = new w6.j_2();

    /**
     * Parses a JSON string into an object of the given class; a null string gives null.
     */
    public static <T> T fromJson(String json, Class<T> clazz) {
        Object object = json == null ? null : gson.ʼ(new StringReader(json), clazz);
        // Class.cast lets null through, so a null json string gives null rather than an exception.
        return u_2.ʼ(clazz).cast(object);
    }

    /**
     * Converts an object, or null, into a JSON string.
     */
    public static String toJson(Object object) {
        String json;
        if (object == null) {
            StringWriter writer = new StringWriter();
            try {
                if (false) {
                    throw (IOException) null;
                }
                gson.ˈ(gson.ˆ(writer));
            } catch (IOException e) {
                throw new JsonIOException(e);
            }
            json = writer.toString();
        } else {
            // The object's runtime class is passed on, not a declared type.
            Class clazz = object.getClass();
            StringWriter writer = new StringWriter();
            try {
                if (false) {
                    throw (IOException) null;
                }
                gson.ˉ(object, clazz, gson.ˆ(writer));
            } catch (IOException e) {
                throw new JsonIOException(e);
            }
            json = writer.toString();
        }
        return json;
    }
}
