/*
 * A shared Completable that completes at once for each subscriber by passing every subscription to
 * Completable.complete(), and its private constructor leaves INSTANCE as the only instance.
 */
package rx.operators;

import io.reactivex.Completable;
import io.reactivex.CompletableObserver;
import io.reactivex.CompletableSource;
import io.reactivex.Scheduler;
import io.reactivex.functions.Action;
import java.util.concurrent.Callable;

/** Completable.complete(), held in INSTANCE. */
public final class CompletedAction extends Completable {
    public static final CompletedAction INSTANCE = new CompletedAction();

    private final Completable real;

    private CompletedAction() { real = Completable.complete(); }

    @Override
    protected void subscribeActual(CompletableObserver observer) { real.subscribe(observer); }
}
