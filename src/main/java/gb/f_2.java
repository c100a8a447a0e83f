/*
 * Builds the doOnError chain once in the constructor. Each subscriber is forwarded to it, so
 * onError runs once for every failed subscription.
 */
package gb;

import io.reactivex.*;
import io.reactivex.functions.*;

/** SingleDoOnError: single.doOnError(onError). */
public final class f_2<T> extends Single<T> {
    private final Single<T> real;

    public f_2(SingleSource<T> source, Consumer<? super Throwable> onError) { real = Single.wrap(source).doOnError(onError); }

    @Override
    protected void subscribeActual(SingleObserver<? super T> observer) { real.subscribe(observer); }
}
