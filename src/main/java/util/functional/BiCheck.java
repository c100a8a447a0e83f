package util.functional;

/**
 * Reports whether a pair of values matches. The implementer sets the rule.
 */
public interface BiCheck<T1, T2> {
    boolean matches(T1 t1, T2 t2);
}
