package app.util

import android.app.Activity
import android.view.View
import androidx.lifecycle.LifecycleOwner
import app.hud.SimpleHud
import io.reactivex.Completable
import io.reactivex.CompletableTransformer
import io.reactivex.Flowable
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import net.idik.timo.R

// The click and subscribe helpers the secondary screens name, each handing on to the helpers of
// RxLifecycleUtils.kt or to RxJava (the screens' files named them under util.*, rxutil.* and reactive.*).

/** Throttled clicks of the view, bound to the owner's lifecycle. */
fun View.clicks(owner: LifecycleOwner): Observable<Unit> = throttleClicks(owner)

fun View.click(owner: LifecycleOwner): Observable<Unit> = throttleClicks(owner)

fun View.triggerClicks(owner: LifecycleOwner): Observable<Unit> = throttleClicks(owner)

fun <T> Observable<T>.subscribeSimple(onNext: (T) -> Unit): Disposable = subscribeObservable(onNext)

fun <T> Observable<T>.subscribeEach(onNext: (T) -> Unit): Disposable = subscribeObservable(onNext)

fun <T> Observable<T>.subscribeOnNext(onNext: (T) -> Unit): Disposable = subscribeObservable(onNext)

fun <T> Observable<T>.subscribeOnClick(onNext: (T) -> Unit): Disposable = subscribeObservable(onNext)

/** Runs the completable; a null callback means nothing to do on completion. */
fun Completable.subscribeSafely(onComplete: (() -> Unit)?): Disposable = subscribeCompletable(onComplete ?: {})

fun Completable.subscribeComplete(onComplete: () -> Unit): Disposable = subscribeCompletable(onComplete)

fun <T> Single<T>.subscribeOnSuccess(onSuccess: (T) -> Unit) = subscribeSingle(onSuccess)

fun <T> Single<T>.subscribeSuccess(onSuccess: (T) -> Unit) = subscribeSingle(onSuccess)

fun <T> Flowable<T>.observeOnIO(): Flowable<T> = observeOn(Schedulers.io())

/** Shows the loading HUD while the single runs. */
fun <T> Single<T>.showProgressDialog(activity: Activity): Single<T> =
        doOnSubscribe { SimpleHud.show(activity, R.string.screens_hud_loading) }.doFinally { SimpleHud.dismissCurrent() }

/** Shows the loading HUD while the completable runs. */
fun Completable.withProgressDialog(activity: Activity): Completable =
        doOnSubscribe { SimpleHud.show(activity, R.string.screens_hud_loading) }.doFinally { SimpleHud.dismissCurrent() }

/** Shows an error dialog for a failed completable (see showErrorDialog). */
class ErrorDialogTransformer(private val activity: Activity) : CompletableTransformer {
    override fun apply(upstream: Completable): Completable = upstream.showErrorDialog(activity)
}
