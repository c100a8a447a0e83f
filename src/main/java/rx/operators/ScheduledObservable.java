/*
 * A Completable that subscribes to the given source on the given scheduler. Completable.wrap
 * adapts any CompletableSource, and subscribeOn moves the subscription, and with it the source's
 * work, onto that scheduler.
 */
package rx.operators;

import io.reactivex.Completable;
import io.reactivex.CompletableObserver;
import io.reactivex.CompletableSource;
import io.reactivex.Scheduler;
import io.reactivex.functions.Action;
import java.util.concurrent.Callable;

/** completable.subscribeOn(scheduler). */
public final class ScheduledObservable extends Completable {
    private final Completable real;

    /**
     * The chain is built once here and shared by every later subscription.
     */
    public ScheduledObservable(CompletableSource source, Scheduler scheduler) { real = Completable.wrap(source).subscribeOn(scheduler); }

    @Override
    protected void subscribeActual(CompletableObserver observer) { real.subscribe(observer); }
}
