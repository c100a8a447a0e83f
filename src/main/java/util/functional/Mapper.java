package util.functional;

/**
 * Redeclares the RxJava Function's apply without a throws clause, so callers holding a Mapper need
 * not catch Exception.
 */
public interface Mapper<T, R> extends io.reactivex.functions.Function<T, R> {
    R apply(T t);
}
