package wa;

/** io.reactivex.functions.Cancellable under its obfuscated name. */
public interface e_2 extends io.reactivex.functions.Cancellable {
}
