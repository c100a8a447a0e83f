/*
 * Builds the observeOn chain once, in the constructor, and hands each subscriber straight to it.
 */
package gb;

import io.reactivex.*;
import io.reactivex.functions.*;

/** SingleObserveOn: single.observeOn(scheduler). */
public final class r_2<T> extends Single<T> {
    private final Single<T> real;

    /**
     * Every subscription reuses this one chain.
     */
    public r_2(SingleSource<T> source, Scheduler scheduler) { real = Single.wrap(source).observeOn(scheduler); }

    @Override
    protected void subscribeActual(SingleObserver<? super T> observer) { real.subscribe(observer); }
}
