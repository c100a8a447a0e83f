/*
 * Wraps a Publisher as a Flowable that runs onNext for each item and onComplete at the end. Every
 * subscriber is forwarded to the chain built in the constructor, so the callbacks run once per
 * subscription.
 */
package cb;

import io.reactivex.Flowable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import org.reactivestreams.Publisher;
import org.reactivestreams.Subscriber;

/** FlowableDoOnEach: flowable.doOnNext(onNext).doOnComplete(onComplete). */
public final class i_2<T> extends Flowable<T> {
    private final Flowable<T> real;

    public i_2(Publisher<T> source, Consumer<? super T> onNext, Action onComplete) {
        real = Flowable.fromPublisher(source).doOnNext(onNext).doOnComplete(onComplete);
    }

    @Override
    protected void subscribeActual(Subscriber<? super T> subscriber) { real.subscribe(subscriber); }
}
