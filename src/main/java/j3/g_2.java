package j3;

/**
 * R8's helper for the unboxed storage enum of app.cache.DiskCacheBuilder: the constant's name.
 */
public final class g_2 {
    private g_2() {
    }

    /** name() of the unboxed constant [value] (1 = internal cache, 2 = external cache). */
    public static String ʾ(int value) {
        return value == 1 ? "INTERNAL" : value == 2 ? "EXTERNAL" : "null";
    }
}
