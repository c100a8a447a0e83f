package gb;

import io.reactivex.*;
import io.reactivex.functions.*;

/** SingleMap: single.map(mapper). */
public final class q_2<T, R> extends Single<R> {
    private final Single<R> real;

    @SuppressWarnings("unchecked")
    public q_2(SingleSource<?> source, Function<? super T, ? extends R> mapper) { real = Single.wrap((SingleSource<T>) source).map(mapper); }

    @Override
    protected void subscribeActual(SingleObserver<? super R> observer) { real.subscribe(observer); }
}
