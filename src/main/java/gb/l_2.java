package gb;

import io.reactivex.*;
import io.reactivex.functions.*;

/**
 * SingleFlatMapCompletable: single.flatMapCompletable(mapper). The second constructor takes a
 * source of unknown item type (raw mappers, untyped upstreams); T is then the mapper's input.
 * Its ˈ and ˉ are Completable's doOnComplete and doOnError, kept chainable under this name.
 */
public final class l_2<T> extends Completable {
    private final Completable real;

    @SuppressWarnings("unchecked")
    public l_2(Single<? extends T> source, Function<? super T, ? extends CompletableSource> mapper) { real = ((Single<T>) source).flatMapCompletable(mapper); }

    @SuppressWarnings({"unchecked", "rawtypes"})
    public l_2(SingleSource<?> source, Function<? super T, ?> mapper) { real = Single.wrap((SingleSource<T>) source).flatMapCompletable((Function) mapper); }

    private l_2(Completable real) { this.real = real; }

    /** doOnComplete(onComplete). */
    public l_2<T> ˈ(Action onComplete) { return new l_2<>(real.doOnComplete(onComplete)); }

    /** doOnError(onError). */
    public l_2<T> ˉ(Consumer<? super Throwable> onError) { return new l_2<>(real.doOnError(onError)); }

    @Override
    protected void subscribeActual(CompletableObserver observer) { real.subscribe(observer); }
}
