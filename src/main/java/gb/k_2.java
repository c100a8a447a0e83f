package gb;

import io.reactivex.*;
import io.reactivex.functions.*;

/** SingleFlatMap: single.flatMap(mapper). */
public final class k_2<R> extends Single<R> {
    private final Single<R> real;

    public <T> k_2(SingleSource<T> source, Function<? super T, ? extends SingleSource<? extends R>> mapper) { real = Single.wrap(source).flatMap(mapper); }

    @Override
    protected void subscribeActual(SingleObserver<? super R> observer) { real.subscribe(observer); }
}
