package bb;

import io.reactivex.*;
import io.reactivex.functions.*;

/** CompletableSubscribeOn: completable.subscribeOn(scheduler). */
public final class o_2 extends Completable {
    private final Completable real;

    public o_2(CompletableSource source, Scheduler scheduler) { real = Completable.wrap(source).subscribeOn(scheduler); }

    @Override
    protected void subscribeActual(CompletableObserver observer) { real.subscribe(observer); }
}
