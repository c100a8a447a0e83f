package util.functional;

/** io.reactivex.functions.Action: run() does the work. */
public interface Action extends io.reactivex.functions.Action {
}
