/*
 * Exposes a Completable as an Observable that never emits items and only relays completion or
 * error. IgnoreElementsObserver sits between the source and the Observer. It is both the
 * Disposable handed downstream and an always-empty fusion queue, so a fused consumer can poll it
 * without ever receiving a value.
 */
package rx.operators;

import io.reactivex.Completable;
import io.reactivex.Observer;
import io.reactivex.Observable;
import io.reactivex.CompletableObserver;
import io.reactivex.CompletableSource;
import io.reactivex.disposables.Disposable;
import io.reactivex.internal.disposables.DisposableHelper;
import io.reactivex.internal.observers.BasicIntQueueDisposable;

public final class ObservableIgnoreElements<T> extends Observable<T>
{
    final CompletableSource source;

    public ObservableIgnoreElements(Completable sharea)
    {
        source = sharea;
    }

    @Override
    protected final void subscribeActual(Observer<? super T> observer)
    {
        source.subscribe(new IgnoreElementsObserver(observer));
    }

    static final class IgnoreElementsObserver extends BasicIntQueueDisposable
        implements CompletableObserver
    {

        final Observer<?> downstream;
        Disposable upstream;

        @Override
        public final void clear()
        {
        }

        @Override
        public final void dispose()
        {
            upstream.dispose();
        }

        @Override
        public final boolean isDisposed()
        {
            return upstream.isDisposed();
        }

        /**
         * The queue is always empty and poll always returns null, because the source has no items
         * to queue. For the same reason, clear has nothing to remove.
         */
        @Override
        public final boolean isEmpty()
        {
            return true;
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
            // validate guards against a second onSubscribe, so only the first disposable is kept
            // and the downstream is subscribed once.
            if (DisposableHelper.validate(upstream, disposable))
            {
                upstream = disposable;
                downstream.onSubscribe(this);
            }
        }

        @Override
        public final Object poll()
        {
            return null;
        }

        /**
         * Grants only asynchronous fusion, whose bit is 2. A request for SYNC (1) returns 0,
         * meaning no fusion, and a request for ANY (3) returns 2.
         */
        @Override
        public final int requestFusion(int i)
        {
            return i & 2;
        }


        IgnoreElementsObserver(Observer<?> observer)
        {
            downstream = observer;
        }
    }

}
