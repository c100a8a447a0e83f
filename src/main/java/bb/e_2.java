package bb;

import io.reactivex.Completable;
import io.reactivex.CompletableObserver;
import io.reactivex.functions.Action;
import java.util.concurrent.TimeUnit;

/** CompletableEmpty: Completable.complete(), held in ˋˋ. */
public final class e_2 extends Completable {
    public static final e_2 ˋˋ = new e_2();

    private e_2() {}

    /** doOnComplete(onComplete). */
    public Completable ˈ(Action onComplete) { return doOnComplete(onComplete); }

    /** delay(time, unit). */
    public Completable ˆ(long time, TimeUnit unit) { return delay(time, unit); }

    @Override
    protected void subscribeActual(CompletableObserver observer) { Completable.complete().subscribe(observer); }
}
