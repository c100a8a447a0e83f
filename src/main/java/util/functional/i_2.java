package util.functional;

/** io.reactivex.functions.Predicate under its obfuscated name. */
public interface i_2<T> extends io.reactivex.functions.Predicate<T> {
    /** Redeclared with a nullable parameter (RxJava's is @NonNull), so Kotlin implementers may take Any?. */
    boolean test(@io.reactivex.annotations.Nullable T t) throws Exception;
}
