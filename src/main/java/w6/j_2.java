package w6;

import com.google.gson.Gson;
import com.google.gson.JsonNull;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.io.Reader;
import java.io.Writer;
import java.lang.reflect.Type;

/** Gson (obfuscated name): hands each call on to com.google.gson.Gson. */
public final class j_2 {
    final Gson gson;

    public j_2() { this(new Gson()); }

    j_2(Gson gson) { this.gson = gson; }

    /** fromJson(Reader, Class) */
    public <T> T ʼ(Reader json, Class<T> classOfT) { return gson.fromJson(json, classOfT); }

    /** newJsonWriter(Writer) */
    public JsonWriter ˆ(Writer writer) throws IOException { return gson.newJsonWriter(writer); }

    /** toJson(JsonNull, JsonWriter): writes null */
    public void ˈ(JsonWriter writer) { gson.toJson(JsonNull.INSTANCE, writer); }

    /** toJson(Object, Type, JsonWriter) */
    public void ˉ(Object src, Type typeOfSrc, JsonWriter writer) { gson.toJson(src, typeOfSrc, writer); }
}
