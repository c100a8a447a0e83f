package util.functional;

/** io.reactivex.functions.Function under its obfuscated name. */
public interface h_2<T, R> extends io.reactivex.functions.Function<T, R> {
    /** Redeclared with a nullable parameter (RxJava's is @NonNull), so Kotlin implementers may take Any?. */
    R apply(@io.reactivex.annotations.Nullable T t) throws Exception;
}
