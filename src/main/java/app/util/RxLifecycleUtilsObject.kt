package app.util

import android.app.Activity
import android.view.View
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

/**
 * The helpers of RxLifecycleUtils.kt as the callers name them: RxLifecycleUtils.x(stream, ...),
 * from Kotlin and Java alike. Each member hands on to the top-level helper or RxJava call.
 */
object RxLifecycleUtils {

    @JvmStatic
    fun subscribeCompletable(completable: Completable, onComplete: (() -> Unit)?): Disposable =
            completable.subscribeCompletable(onComplete ?: {})

    @JvmStatic
    fun showErrorDialog(completable: Completable, activity: Activity): Completable = completable.showErrorDialog(activity)

    @JvmStatic
    fun bindCompletable(completable: Completable, owner: LifecycleOwner): Completable = completable.bindCompletable(owner)

    @JvmStatic
    fun <T> bindLifecycle(single: Single<T>, owner: LifecycleOwner): Single<T> = single.bindSingle(owner)

    @JvmStatic
    fun <T> bindLifecycle(observable: Observable<T>, owner: LifecycleOwner, event: Lifecycle.Event?): Observable<T> =
            observable.bindLifecycle(owner, event)

    @JvmStatic
    fun throttleClicks(view: View, owner: LifecycleOwner): Observable<Unit> = view.throttleClicks(owner)

    @JvmStatic
    fun <T> subscribeObservable(observable: Observable<T>, onNext: (T) -> Unit): Disposable = observable.subscribeObservable(onNext)

    @JvmStatic
    fun <T> subscribeOnSuccess(single: Single<T>, onSuccess: (T) -> Unit) = single.subscribeSingle(onSuccess)

    /** Runs the completable; the callback gets its error. */
    @JvmStatic
    fun subscribe(completable: Completable, onError: (Throwable) -> Unit): Disposable = completable.subscribe({}, onError)

    /** Subscribes on the io thread, like toSingleOnMain of RxLifecycleUtils.kt. */
    @JvmStatic
    fun <T> toSingleOnMain(single: Single<T>): Single<T> = single.subscribeOn(Schedulers.io())

    /** Works on the io thread, results on the main thread. */
    @JvmStatic
    fun <T> applySchedulers(single: Single<T>): Single<T> =
            single.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())

    /** Subscribes on the io thread. */
    @JvmStatic
    fun <T> schedule(single: Single<T>): Single<T> = single.subscribeOn(Schedulers.io())

    @JvmStatic
    fun <T> wrapSingle(single: Single<T>): Single<T> = single

    @JvmStatic
    fun wrapCompletable(completable: Completable): Completable = completable
}
