package gb;

import io.reactivex.*;
import io.reactivex.functions.*;

/** SingleFlatMapCompletable: single.flatMapCompletable(mapper). */
public final class l_2<T> extends Completable {
    private final Completable real;

    @SuppressWarnings({"unchecked", "rawtypes"})
    public l_2(SingleSource<?> source, Function<? super T, ?> mapper) { real = Single.wrap((SingleSource<T>) source).flatMapCompletable((Function) mapper); }

    @Override
    protected void subscribeActual(CompletableObserver observer) { real.subscribe(observer); }
}
