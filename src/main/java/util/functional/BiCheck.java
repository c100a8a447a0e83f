/*
 * Two-argument predicate whose default test forwards to matches, so a lambda written as a BiCheck
 * also serves as an RxJava BiPredicate.
 */
package util.functional;

public interface BiCheck<T1, T2> extends io.reactivex.functions.BiPredicate<T1, T2> {
    boolean matches(T1 t1, T2 t2);

    @Override
    default boolean test(T1 t1, T2 t2) { return matches(t1, t2); }
}
