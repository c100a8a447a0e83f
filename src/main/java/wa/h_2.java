package wa;

/** io.reactivex.functions.Function under its obfuscated name. */
public interface h_2<T, R> extends io.reactivex.functions.Function<T, R> {
}
