package bb;

import io.reactivex.*;
import io.reactivex.functions.*;

/** CompletableAndThenCompletable: source.andThen(next). */
public final class a_2 extends Completable {
    private final Completable real;

    public a_2(CompletableSource source, CompletableSource next) { real = Completable.wrap(source).andThen(next); }

    @Override
    protected void subscribeActual(CompletableObserver observer) { real.subscribe(observer); }
}
