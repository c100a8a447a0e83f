package ac;

import java.util.List;
import kotlin.collections.CollectionsKt;

/** kotlin.collections.CollectionsKt under its obfuscated name. */
public final class i_2 {
    private i_2() {}

    /** collectionSizeOrDefault(iterable, 10): the size to give a new list built from it. */
    public static int ˆ(Iterable<?> iterable) { return CollectionsKt.collectionSizeOrDefault(iterable, 10); }

    /** first(list). */
    public static <T> T ˈ(List<? extends T> list) { return CollectionsKt.first(list); }

    /** getOrNull(list, index). */
    public static <T> T ˋ(List<? extends T> list, int index) { return CollectionsKt.getOrNull(list, index); }

    /** listOf(element). */
    public static <T> List<T> י(T element) { return CollectionsKt.listOf(element); }

    /** listOf(elements...). */
    @SafeVarargs
    public static <T> List<T> ـ(T... elements) { return CollectionsKt.listOf(elements); }
}
