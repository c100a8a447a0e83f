package bb;

import io.reactivex.*;
import io.reactivex.functions.*;

/**
 * CompletableObserveOn: completable.observeOn(scheduler). Its ˉ, ˈ and ʿ are Completable's
 * doOnError, doOnComplete and compose, kept chainable under this name.
 */
public final class m_2 extends Completable {
    private final Completable real;

    public m_2(CompletableSource source, Scheduler scheduler) { real = Completable.wrap(source).observeOn(scheduler); }

    private m_2(Completable real) { this.real = real; }

    /** doOnError(onError). */
    public m_2 ˉ(Consumer<? super Throwable> onError) { return new m_2(real.doOnError(onError)); }

    /** doOnComplete(onComplete). */
    public m_2 ˈ(Action onComplete) { return new m_2(real.doOnComplete(onComplete)); }

    /** compose(transformer). */
    public Completable ʿ(CompletableTransformer transformer) { return compose(transformer); }

    @Override
    protected void subscribeActual(CompletableObserver observer) { real.subscribe(observer); }
}
