/*
 * Declares an int predicate whose and/or combinators each reject a null argument, then wrap both
 * predicates in an f_2 with a flag of 1 or 0.
 */
package java.util.function;

import j$.util.Objects;
import j$.util.function.f_2;

public interface IntPredicate {
    boolean test(int i);

    default IntPredicate and(IntPredicate intPredicate) {
        Objects.requireNonNull(intPredicate);
        return new f_2(this, intPredicate, 1);
    }

    IntPredicate negate();

    default IntPredicate or(IntPredicate intPredicate) {
        Objects.requireNonNull(intPredicate);
        return new f_2(this, intPredicate, 0);
    }
}
