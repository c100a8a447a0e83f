package app.rx

import android.app.Activity
import android.util.Log
import app.feedback.showErrorSnackbar
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

// The RxJava 2 twins of app.util's helpers (which are written against RxJava 3), same scheduling.

fun <T> Single<T>.toSingleOnMain(): Single<T> = subscribeOn(Schedulers.io())

fun Completable.observeOnMainCompletable(): Completable = subscribeOn(Schedulers.io())

fun Completable.subscribeOnIo(): Completable = subscribeOn(Schedulers.io())

/**
 * Runs [onComplete] (if any) when this completes; an error is logged, not thrown.
 */
fun Completable.subscribeOnMain(onComplete: (() -> Unit)?): Disposable =
    subscribe({ onComplete?.invoke() }, { Log.w("Rx", "completable failed", it) })

fun <T> Observable<T>.subscribeNext(onNext: (T) -> Unit): Disposable =
    subscribe(onNext, { Log.w("Rx", "observable failed", it) })

/**
 * Switching to the main thread first makes the error snackbar show there.
 */
fun Completable.showErrorDialog(activity: Activity): Completable =
    observeOn(AndroidSchedulers.mainThread()).doOnError { it.showErrorSnackbar(activity) }
