package ac;

import java.util.Map;
import kotlin.collections.MapsKt;

/** kotlin.collections.MapsKt under its obfuscated name. */
public final class w_2 {
    private w_2() {}

    /** toMap(map): a read-only copy. */
    public static <K, V> Map<K, V> ˈ(Map<? extends K, ? extends V> map) { return MapsKt.toMap(map); }

    /** toMutableMap(map): a mutable copy. */
    public static <K, V> Map<K, V> ˉ(Map<? extends K, ? extends V> map) { return MapsKt.toMutableMap(map); }
}
