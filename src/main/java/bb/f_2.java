package bb;

import io.reactivex.*;
import io.reactivex.functions.*;

/** CompletableError: Completable.error(error). */
public final class f_2 extends Completable {
    private final Completable real;

    public f_2(Throwable error) { real = Completable.error(error); }

    /** doOnError(onError). */
    public Completable ˉ(Consumer<? super Throwable> onError) { return doOnError(onError); }

    @Override
    protected void subscribeActual(CompletableObserver observer) { real.subscribe(observer); }
}
