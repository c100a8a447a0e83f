package util.functional;

/** io.reactivex.functions.Consumer under its obfuscated name. */
public interface f_2<T> extends io.reactivex.functions.Consumer<T> {
}
