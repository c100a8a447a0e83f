package util.functional;

/** io.reactivex.functions.Predicate under its obfuscated name. */
public interface i_2<T> extends io.reactivex.functions.Predicate<T> {
}
