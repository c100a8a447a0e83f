package util.functional;

/** io.reactivex.functions.Consumer: accept(t) takes one value. */
public interface Consumer<T> extends io.reactivex.functions.Consumer<T> {
}
