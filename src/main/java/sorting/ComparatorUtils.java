/*
 * A null-tolerant comparison helper. Identical references compare equal, a null value sorts before
 * any non-null value, and otherwise the first argument's compareTo decides.
 */
package sorting;

import java.util.Comparator;

public final class ComparatorUtils {
    public static int compare(Comparable value, Comparable other) {
        if (value == other) return 0;
        if (value == null) return -1;
        if (other == null) return 1;
        return value.compareTo(other);
    }

    public static Comparator naturalOrder() {
        return NaturalOrder.INSTANCE;
    }
}
