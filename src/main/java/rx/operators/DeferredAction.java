/*
 * A Completable that hands each subscriber to Completable.defer(supplier), so the supplier is
 * called again for every subscription and the source it returns receives that observer.
 */
package rx.operators;

import io.reactivex.Completable;
import io.reactivex.CompletableObserver;
import io.reactivex.CompletableSource;
import io.reactivex.Scheduler;
import io.reactivex.functions.Action;
import java.util.concurrent.Callable;

/** Completable.defer(supplier): builds the completable anew for each subscriber. */
public final class DeferredAction extends Completable {
    private final Completable real;

    public DeferredAction(Callable<? extends CompletableSource> supplier) { real = Completable.defer(supplier); }

    /**
     * The observer passes straight through, so any per-subscriber build is done inside defer.
     */
    @Override
    protected void subscribeActual(CompletableObserver observer) { real.subscribe(observer); }
}
