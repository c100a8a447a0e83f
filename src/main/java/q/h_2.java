package q;

/**
 * R8's helper for an unboxed enum (values 1..n stand for the constants): ordinals and values().
 */
public final class h_2 {
    private h_2() {
    }

    /** The ordinal of the unboxed constant [value]. */
    public static int ʽ(int value) {
        if (value == 0) {
            throw null;
        }
        return value - 1;
    }

    /** values() of an unboxed enum with [count] constants. */
    public static int[] ʾ(int count) {
        int[] values = new int[count];
        for (int i = 0; i < count; i++) {
            values[i] = i + 1;
        }
        return values;
    }
}
