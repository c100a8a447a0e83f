/*
 * Static forwarders from the lc package to kotlin.jvm.internal.Intrinsics, so Java code can call
 * these checks by this class's name. Each method passes its arguments through unchanged.
 */
package lc;

/** kotlin.jvm.internal.Intrinsics (half-named import lc.Intrinsics). */
public final class Intrinsics {
    private Intrinsics() {}

    /**
     * Throws NullPointerException, naming paramName, when value is null; otherwise it does
     * nothing.
     */
    public static void checkNotNullParameter(Object value, String paramName) { kotlin.jvm.internal.Intrinsics.checkNotNullParameter(value, paramName); }

    public static void checkNotNullExpressionValue(Object value, String expression) { kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(value, expression); }

    public static boolean areEqual(Object first, Object second) { return kotlin.jvm.internal.Intrinsics.areEqual(first, second); }

    public static void throwUninitializedPropertyAccessException(String propertyName) { kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException(propertyName); }

    public static String stringPlus(String self, Object other) { return kotlin.jvm.internal.Intrinsics.stringPlus(self, other); }
}
