/*
 * Static accessors for RxJava's ObjectHelper: an equality BiPredicate, and verifyPositive, which
 * returns value when it is above zero and otherwise throws IllegalArgumentException naming
 * paramName.
 */
package ya;

import io.reactivex.functions.BiPredicate;
import io.reactivex.internal.functions.ObjectHelper;

/** io.reactivex.internal.functions.ObjectHelper under its obfuscated name. */
public final class b_2 {
    private b_2() {}

    /** ObjectHelper.equalsPredicate(). */
    public static <T> BiPredicate<T, T> ʻ() { return ObjectHelper.equalsPredicate(); }

    /** ObjectHelper.verifyPositive(value, paramName). */
    public static int ʼ(int value, String paramName) { return ObjectHelper.verifyPositive(value, paramName); }
}
