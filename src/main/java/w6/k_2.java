package w6;

import com.google.gson.GsonBuilder;

/** GsonBuilder (obfuscated name): hands each call on to com.google.gson.GsonBuilder. */
public final class k_2 {
    private final GsonBuilder builder = new GsonBuilder();

    /** serializeNulls() */
    public k_2 ʽ() { builder.serializeNulls(); return this; }

    /** create() */
    public j_2 ʻ() { return new j_2(builder.create()); }
}
