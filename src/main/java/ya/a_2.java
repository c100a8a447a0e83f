/*
 * Static accessors for RxJava's internal Functions helpers: a predicate that accepts every item,
 * an action that does nothing, the identity function, and a function that ignores its input and
 * returns one fixed value.
 */
package ya;

import io.reactivex.functions.Action;
import io.reactivex.functions.Function;
import io.reactivex.functions.Predicate;
import io.reactivex.internal.functions.Functions;

/** io.reactivex.internal.functions.Functions under its obfuscated name. */
public final class a_2 {
    /**
     * Not instantiable: it holds only static accessors.
     */
    private a_2() {}

    /** Functions.alwaysTrue(). */
    public static <T> Predicate<T> ʼ() { return Functions.alwaysTrue(); }

    /** Functions.EMPTY_ACTION. */
    public static Action ʾ() { return Functions.EMPTY_ACTION; }

    /** Functions.identity(). */
    public static <T> Function<T, T> ʿ() { return Functions.identity(); }

    /** Functions.justFunction(value). */
    public static <T, U> Function<T, U> ˈ(U value) { return Functions.justFunction(value); }
}
