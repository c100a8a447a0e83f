/*
 * Builds the delayed chain once in the constructor. Each subscriber is forwarded to it, so the
 * source is subscribed only after other completes.
 */
package gb;

import io.reactivex.*;
import io.reactivex.functions.*;

/** SingleDelayWithCompletable: single.delaySubscription(other). */
public final class c_2<T> extends Single<T> {
    private final Single<T> real;

    public c_2(SingleSource<T> source, CompletableSource other) { real = Single.wrap(source).delaySubscription(other); }

    @Override
    protected void subscribeActual(SingleObserver<? super T> observer) { real.subscribe(observer); }
}
