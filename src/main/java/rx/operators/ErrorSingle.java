/*
 * A Completable that forwards each subscriber to Completable.error(error), so every observer gets
 * onError with the same Throwable instance and never gets onComplete.
 */
package rx.operators;

import io.reactivex.Completable;
import io.reactivex.CompletableObserver;
import io.reactivex.CompletableSource;
import io.reactivex.Scheduler;
import io.reactivex.functions.Action;
import java.util.concurrent.Callable;

/** Completable.error(error): fails at once with the given error. */
public final class ErrorSingle extends Completable {
    private final Completable real;

    public ErrorSingle(Throwable error) { real = Completable.error(error); }

    /**
     * Nothing runs before the error signal, and no work is done per subscription.
     */
    @Override
    protected void subscribeActual(CompletableObserver observer) { real.subscribe(observer); }
}
