package gb;

import io.reactivex.*;
import io.reactivex.functions.*;

/** SingleFlatMapCompletable: single.flatMapCompletable(mapper). */
public final class l_2<T> extends Completable {
    private final Completable real;

    public l_2(SingleSource<T> source, Function<? super T, ? extends CompletableSource> mapper) { real = Single.wrap(source).flatMapCompletable(mapper); }

    @Override
    protected void subscribeActual(CompletableObserver observer) { real.subscribe(observer); }
}
