package rx.operators;

import observers.ChainSubscriber;
import reactive.CompletableSource;
import reactive.Flowable;
import singles.ChainedStep;
import streams.Subscriber;

/**
 * Exposes a completable source as a Flowable. The constructor accepts only a ChainedStep, which it
 * stores as the source.
 */
public final class FlowableFromCompletable<T> extends Flowable<T>
{
    final CompletableSource source;

    public FlowableFromCompletable(ChainedStep chainedstep)
    {
        source = chainedstep;
    }

    @Override
    protected final void subscribeActual(Subscriber<? super T> subscriber)
    {
        // The subscriber is adapted through a ChainSubscriber before subscribing.
        ChainSubscriber chainsubscriber = new ChainSubscriber(subscriber);
        source.subscribe(chainsubscriber);
    }
}
