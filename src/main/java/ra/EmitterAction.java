package ra;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

/** io.reactivex.ObservableOnSubscribe whose subscribe is written as run. */
public interface EmitterAction<T> extends ObservableOnSubscribe<T> {
    void run(ObservableEmitter<T> emitter) throws Exception;

    @Override
    default void subscribe(ObservableEmitter<T> emitter) throws Exception { run(emitter); }
}
