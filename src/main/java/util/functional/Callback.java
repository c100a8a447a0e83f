package util.functional;

/**
 * Redeclares the RxJava Consumer's accept without a throws clause, so callers holding a Callback
 * need not catch Exception.
 */
public interface Callback<T> extends io.reactivex.functions.Consumer<T> {
    void accept(T t);
}
