package androidx.appcompat.widget;

/**
 * R8-merged helper of the app: outlined string concatenation (a text followed by a number); its
 * instances are the plain marker the checkbox span of the editor is created with.
 */
public final class t0_2 {
    public t0_2() {
    }

    public static String ʻ(String prefix, int value) {
        return prefix + value;
    }
}
