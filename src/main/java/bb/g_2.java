package bb;

import io.reactivex.*;
import io.reactivex.functions.*;

/** CompletableFromAction: Completable.fromAction(action). */
public final class g_2 extends Completable {
    private final Completable real;

    public g_2(Action action) { real = Completable.fromAction(action); }

    @Override
    protected void subscribeActual(CompletableObserver observer) { real.subscribe(observer); }
}
