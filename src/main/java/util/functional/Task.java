package util.functional;

/** io.reactivex.functions.Action: run() does the work. */
public interface Task extends io.reactivex.functions.Action {
}
