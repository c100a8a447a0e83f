package app.util6;

import com.google.gson.Gson;

/**
 * Converts between Java objects and JSON strings.
 */
public final class GsonHelper {

    private static final Gson gson = new Gson();

    /**
     * Parses a JSON string into an object of the given class; a null string gives null.
     */
    public static <T> T fromJson(String json, Class<T> clazz) {
        return json == null ? null : gson.fromJson(json, clazz);
    }

    /**
     * Converts an object, or null, into a JSON string; the object's runtime class is used, not a
     * declared type.
     */
    public static String toJson(Object object) {
        return gson.toJson(object);
    }
}
