package cb;

import io.reactivex.Flowable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.internal.functions.Functions;
import org.reactivestreams.Publisher;
import org.reactivestreams.Subscriber;

/** FlowableDoOnEach: flowable.doOnEach(onNext, no-op, onComplete, no-op). */
public final class i_2<T> extends Flowable<T> {
    private final Flowable<T> real;

    public i_2(Publisher<T> source, Consumer<? super T> onNext, Action onComplete) {
        real = Flowable.fromPublisher(source).doOnEach(onNext, Functions.emptyConsumer(), onComplete, Functions.EMPTY_ACTION);
    }

    @Override
    protected void subscribeActual(Subscriber<? super T> subscriber) { real.subscribe(subscriber); }
}
