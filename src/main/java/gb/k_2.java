package gb;

import io.reactivex.*;
import io.reactivex.functions.*;

/** SingleFlatMap: single.flatMap(mapper); T is the type the mapper takes. */
public final class k_2<T> extends Single<Object> {
    private final Single<Object> real;

    @SuppressWarnings({"unchecked", "rawtypes"})
    public k_2(SingleSource<?> source, Function<? super T, ?> mapper) { real = Single.wrap((SingleSource<T>) source).flatMap((Function) mapper); }

    @Override
    protected void subscribeActual(SingleObserver<? super Object> observer) { real.subscribe(observer); }
}
