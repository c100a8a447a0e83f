package gb;

import io.reactivex.*;
import io.reactivex.functions.*;

/**
 * SingleFlatMap: single.flatMap(mapper). The second constructor takes a source of unknown item
 * type and a mapper whose result type is not known to be a SingleSource (raw mappers).
 */
public final class k_2<R> extends Single<R> {
    private final Single<R> real;

    @SuppressWarnings("unchecked")
    public <T> k_2(Single<? extends T> source, Function<? super T, ? extends SingleSource<? extends R>> mapper) { real = ((Single<T>) source).flatMap(mapper); }

    @SuppressWarnings({"unchecked", "rawtypes"})
    public <U> k_2(SingleSource<?> source, Function<? super U, ? extends R> mapper) { real = Single.wrap((SingleSource<Object>) source).flatMap((Function) mapper); }

    @Override
    protected void subscribeActual(SingleObserver<? super R> observer) { real.subscribe(observer); }
}
