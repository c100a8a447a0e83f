/*
 * Builds the doOnSuccess chain once in the constructor. Each subscriber is forwarded to it, so
 * onSuccess sees every emitted value before the observer does.
 */
package gb;

import io.reactivex.*;
import io.reactivex.functions.*;

/** SingleDoOnSuccess: single.doOnSuccess(onSuccess). */
public final class h_2<T> extends Single<T> {
    private final Single<T> real;

    public h_2(SingleSource<T> source, Consumer<? super T> onSuccess) { real = Single.wrap(source).doOnSuccess(onSuccess); }

    @Override
    protected void subscribeActual(SingleObserver<? super T> observer) { real.subscribe(observer); }
}
