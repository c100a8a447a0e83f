package text;

import kotlin.text.StringsKt;

/** kotlin.text.StringsKt under its obfuscated name. */
public final class i_2 {
    private i_2() {}

    /** startsWith(text, prefix, ignoreCase). */
    public static boolean ʼʼ(String text, String prefix, boolean ignoreCase) { return StringsKt.startsWith(text, prefix, ignoreCase); }

    /** replace(text, oldValue, newValue, ignoreCase). */
    public static String ᴵᴵ(String text, String oldValue, String newValue, boolean ignoreCase) { return StringsKt.replace(text, oldValue, newValue, ignoreCase); }
}
