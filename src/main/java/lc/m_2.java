/*
 * The same Intrinsics calls under short names, each passing its arguments through unchanged. ʻ is
 * areEqual, and ʾ and ʿ are the two null checks.
 */
package lc;

import kotlin.jvm.internal.Intrinsics;

/** kotlin.jvm.internal.Intrinsics under its obfuscated name. */
public final class m_2 {
    private m_2() {}

    public static boolean ʻ(Object first, Object second) { return Intrinsics.areEqual(first, second); }

    public static void ʾ(Object value, String expression) { Intrinsics.checkNotNullExpressionValue(value, expression); }

    public static void ʿ(Object value, String paramName) { Intrinsics.checkNotNullParameter(value, paramName); }

    public static String ˊ(String self, Object other) { return Intrinsics.stringPlus(self, other); }

    /**
     * ˎ never returns normally: it always throws, reporting propertyName.
     */
    public static void ˎ(String propertyName) { Intrinsics.throwUninitializedPropertyAccessException(propertyName); }
}
