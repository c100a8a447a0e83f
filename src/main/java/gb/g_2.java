/*
 * Builds the doOnSubscribe chain once in the constructor, and each subscriber is forwarded to it.
 * ˉ wraps this whole chain, so onSubscribe runs on the given scheduler.
 */
package gb;

import io.reactivex.*;
import io.reactivex.functions.*;

/** SingleDoOnSubscribe: single.doOnSubscribe(onSubscribe). */
public final class g_2<T> extends Single<T> {
    private final Single<T> real;

    public g_2(SingleSource<T> source, Consumer<? super io.reactivex.disposables.Disposable> onSubscribe) { real = Single.wrap(source).doOnSubscribe(onSubscribe); }

    /** subscribeOn(scheduler). */
    public u_2<T> ˉ(Scheduler scheduler) { return new u_2<>(this, scheduler); }

    @Override
    protected void subscribeActual(SingleObserver<? super T> observer) { real.subscribe(observer); }
}
