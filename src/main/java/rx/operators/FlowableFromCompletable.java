/*
 * Turns a Completable source into a Flowable that emits no items. Each Subscriber is wrapped in
 * the library's SubscriberCompletableObserver, which is subscribed to the source and relays its
 * completion or error.
 */
package rx.operators;

import io.reactivex.internal.observers.SubscriberCompletableObserver;
import io.reactivex.CompletableSource;
import io.reactivex.Flowable;
import org.reactivestreams.Subscriber;

public final class FlowableFromCompletable<T> extends Flowable<T>
{
    final CompletableSource source;

    public FlowableFromCompletable(CompletableSource chainedstep)
    {
        source = chainedstep;
    }

    @Override
    protected final void subscribeActual(Subscriber<? super T> subscriber)
    {
        SubscriberCompletableObserver chainsubscriber = new SubscriberCompletableObserver(subscriber);
        source.subscribe(chainsubscriber);
    }
}
