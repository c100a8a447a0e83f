package android.support.v4.media;

/**
 * R8's outlined string building: a StringBuilder started with a text.
 */
public final class c_2 {
    private c_2() {
    }

    public static StringBuilder ʼ(String start) {
        return new StringBuilder(start);
    }
}
