package util.functional;

/**
 * Single-method predicate over one value with no library supertype, so RxJava operators expecting
 * a Predicate cannot take it directly.
 */
public interface Filter2<T> {

    boolean test(T t);
}
