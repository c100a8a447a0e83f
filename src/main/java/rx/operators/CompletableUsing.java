/*
 * A Completable that subscribes to its source on a given Scheduler. subscribeActual hands the
 * downstream a UsingObserver at once, then schedules that observer's run, which performs the real
 * subscription on the scheduler. UsingObserver forwards onComplete and onError unchanged. It keeps
 * the source's disposable in its own AtomicReference and the scheduled task's disposable in a
 * SequentialDisposable, and disposes both when the downstream disposes.
 */
package rx.operators;

import java.util.concurrent.atomic.AtomicReference;

import io.reactivex.CompletableObserver;
import io.reactivex.CompletableSource;
import io.reactivex.Scheduler;
import io.reactivex.Completable;
import io.reactivex.disposables.Disposable;
import io.reactivex.internal.disposables.DisposableHelper;
import io.reactivex.internal.disposables.SequentialDisposable;

public final class CompletableUsing extends Completable
{
    final Scheduler completableFunction;
    final CompletableSource source;

    public CompletableUsing(CompletableSource completablesource, Scheduler scheduler)
    {
        source = completablesource;
        completableFunction = scheduler;
    }

    @Override
    protected final void subscribeActual(CompletableObserver completableobserver)
    {
        UsingObserver usingobserver = new UsingObserver(completableobserver, source);
        // onSubscribe comes before scheduling so the downstream can dispose even before the task
        // runs.
        completableobserver.onSubscribe(usingobserver);
        Disposable disposable = completableFunction.scheduleDirect(usingobserver);
        // If dispose has already run, the SequentialDisposable holds DISPOSED, and replace
        // disposes the new task handle instead of storing it.
        DisposableHelper.replace(usingobserver.sequential, disposable);
    }

    static final class UsingObserver extends AtomicReference<Disposable>
        implements CompletableObserver, Disposable, Runnable
    {

        final CompletableObserver downstream;
        final CompletableSource resourceSource;
        final SequentialDisposable sequential;

        @Override
        public final void dispose()
        {
            // Disposing both covers either timing: before run, the scheduled task is cancelled,
            // and after run, the source subscription is cancelled.
            DisposableHelper.dispose(this);
            DisposableHelper.dispose(sequential);
        }

        @Override
        public final boolean isDisposed()
        {
            return DisposableHelper.isDisposed(get());
        }

        @Override
        public final void onComplete()
        {
            downstream.onComplete();
        }

        @Override
        public final void onError(Throwable throwable)
        {
            downstream.onError(throwable);
        }

        @Override
        public final void onSubscribe(Disposable disposable)
        {
            // setOnce keeps only the first disposable. If this observer was disposed before run
            // subscribed, setOnce disposes the incoming disposable at once.
            DisposableHelper.setOnce(this, disposable);
        }

        @Override
        public final void run()
        {
            resourceSource.subscribe(this);
        }

        UsingObserver(CompletableObserver completableobserver, CompletableSource completablesource)
        {
            sequential = new SequentialDisposable();
            downstream = completableobserver;
            resourceSource = completablesource;
        }
    }

}
