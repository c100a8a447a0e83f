package util.functional;


/**
 * Single-method interface whose combine takes its three arguments as Object and returns R, so
 * implementations cast the arguments themselves.
 */
public interface TriFunction<T1, T2, T3, R> {
    R combine(Object o, Object o1, Object o2);
}
