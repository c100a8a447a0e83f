package gb;

import io.reactivex.*;
import io.reactivex.functions.*;

/**
 * SingleMap: single.map(mapper). The second constructor takes a source of unknown item type
 * (untyped upstreams); T is then the mapper's input.
 */
public final class q_2<T, R> extends Single<R> {
    private final Single<R> real;

    @SuppressWarnings("unchecked")
    public q_2(Single<? extends T> source, Function<? super T, ? extends R> mapper) { real = ((Single<T>) source).map(mapper); }

    @SuppressWarnings("unchecked")
    public q_2(SingleSource<?> source, Function<? super T, ? extends R> mapper) { real = Single.wrap((SingleSource<T>) source).map(mapper); }

    @Override
    protected void subscribeActual(SingleObserver<? super R> observer) { real.subscribe(observer); }
}
