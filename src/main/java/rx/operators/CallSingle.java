/*
 * A Completable that passes every subscription to a Completable.fromAction built once in the
 * constructor, so the action runs again for each subscriber and anything it throws reaches that
 * observer as an error.
 */
package rx.operators;

import io.reactivex.Completable;
import io.reactivex.CompletableObserver;
import io.reactivex.CompletableSource;
import io.reactivex.Scheduler;
import io.reactivex.functions.Action;
import java.util.concurrent.Callable;

/** Completable.fromAction(action): runs the action on subscription, then completes. */
public final class CallSingle extends Completable {
    private final Completable real;

    public CallSingle(Action action) { real = Completable.fromAction(action); }

    @Override
    protected void subscribeActual(CompletableObserver observer) { real.subscribe(observer); }
}
