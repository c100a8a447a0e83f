/*
 * Gives a Publisher's first item as a Single, which fails with NoSuchElementException on an empty
 * source. Observers subscribe to the chain built in the constructor.
 */
package cb;

import io.reactivex.Flowable;
import io.reactivex.Single;
import io.reactivex.SingleObserver;
import org.reactivestreams.Publisher;

/** FlowableElementAtSingle at index 0: flowable.firstOrError(). */
public final class l_2<T> extends Single<T> {
    private final Single<T> real;

    public l_2(Publisher<T> source) { real = Flowable.fromPublisher(source).firstOrError(); }

    @Override
    protected void subscribeActual(SingleObserver<? super T> observer) { real.subscribe(observer); }
}
