package y6;

import com.google.gson.internal.Primitives;

/** Gson's internal Primitives (obfuscated name). */
public final class u_2 {
    private u_2() {}

    /** wrap(Class): int.class gives Integer.class, others stay. */
    public static <T> Class<T> ʼ(Class<T> type) { return Primitives.wrap(type); }
}
