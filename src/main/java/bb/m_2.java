package bb;

import io.reactivex.*;
import io.reactivex.functions.*;

/** CompletableObserveOn: completable.observeOn(scheduler). */
public final class m_2 extends Completable {
    private final Completable real;

    public m_2(CompletableSource source, Scheduler scheduler) { real = Completable.wrap(source).observeOn(scheduler); }

    @Override
    protected void subscribeActual(CompletableObserver observer) { real.subscribe(observer); }
}
