/*
 * Builds the subscribeOn chain once, in the constructor, and hands each subscriber straight to it.
 */
package gb;

import io.reactivex.*;
import io.reactivex.functions.*;

/** SingleSubscribeOn: single.subscribeOn(scheduler). */
public final class u_2<T> extends Single<T> {
    private final Single<T> real;

    /**
     * Each subscription to the source then starts on the scheduler.
     */
    public u_2(SingleSource<T> source, Scheduler scheduler) { real = Single.wrap(source).subscribeOn(scheduler); }

    @Override
    protected void subscribeActual(SingleObserver<? super T> observer) { real.subscribe(observer); }
}
