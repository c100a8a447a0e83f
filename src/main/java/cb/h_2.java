/*
 * Wraps RxJava's distinct-until-changed operator as its own Flowable. Each subscriber is forwarded
 * to the operator built once over the source, so an item passes only when the comparer finds its
 * key different from the previous key.
 */
package cb;

import io.reactivex.Flowable;
import io.reactivex.functions.BiPredicate;
import io.reactivex.functions.Function;
import io.reactivex.internal.operators.flowable.FlowableDistinctUntilChanged;
import org.reactivestreams.Publisher;
import org.reactivestreams.Subscriber;

/** FlowableDistinctUntilChanged: drops an item whose key the comparer finds equal to the previous one. */
public final class h_2<T, K> extends Flowable<T> {
    private final Flowable<T> real;

    public h_2(Publisher<T> source, Function<? super T, K> keySelector, BiPredicate<? super K, ? super K> comparer) {
        real = new FlowableDistinctUntilChanged<>(Flowable.fromPublisher(source), keySelector, comparer);
    }

    @Override
    protected void subscribeActual(Subscriber<? super T> subscriber) { real.subscribe(subscriber); }
}
