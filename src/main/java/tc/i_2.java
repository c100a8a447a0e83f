package tc;

import java.util.List;
import kotlin.text.StringsKt;

/** kotlin.text.StringsKt under its obfuscated name. */
public final class i_2 {
    private i_2() {}

    /** replace(text, oldValue, newValue, ignoreCase). */
    public static String ᴵᴵ(String text, String oldValue, String newValue, boolean ignoreCase) { return StringsKt.replace(text, oldValue, newValue, ignoreCase); }

    /** split(text, delimiters): the parts between the delimiter characters. */
    public static List<String> ـ(CharSequence text, char[] delimiters) { return StringsKt.split(text, delimiters, false, 0); }
}
