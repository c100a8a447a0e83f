package ra;

import io.reactivex.SingleEmitter;
import io.reactivex.SingleOnSubscribe;

/** io.reactivex.SingleOnSubscribe whose subscribe is written as run. */
public interface SingleAction<T> extends SingleOnSubscribe<T> {
    void run(SingleEmitter<T> emitter) throws Exception;

    @Override
    default void subscribe(SingleEmitter<T> emitter) throws Exception { run(emitter); }
}
