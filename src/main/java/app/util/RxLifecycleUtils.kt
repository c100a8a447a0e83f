/*
 * Extension helpers tie RxJava 2 streams to an Android lifecycle, move work between the io and
 * main threads, and send errors to shared consumers, while a small RxJava 3 set mirrors the
 * error-dialog and subscribe helpers. Every bind helper goes through lifecycleTransformer, which
 * picks the event that disposes the stream. throttleClicks combines click throttling with that
 * binding. When no event is given, the binding depends on the owner's state at the moment the
 * helper is called.
 */
package app.util

import android.app.Activity
import android.view.View
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import app.data.SwitchedErrorConsumer
import app.util6.logE
import com.jakewharton.rxbinding3.view.clicks
import florent37.github.com.rxlifecycle.RxLifecycle
import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit

// 错误日志
fun logError(element: StackTraceElement, throwable: Throwable) {
    // Puts each stack frame on its own line after the message, so the log shows one frame per
    // line.
    logE(element = element) {
        "doOnError: ${throwable.message} ${throwable.stackTrace.joinToString("") { "\n$it" }}"
    }
}

// Picks the dispose point from the given event, or else from the owner's current state
private fun <T> LifecycleOwner.lifecycleTransformer(target: Lifecycle.Event? = null): RxLifecycle.LifecycleTransformer<T> {
    // An explicit ON_PAUSE or ON_STOP is used as given; any other event, such as ON_START, falls
    // back to disposal on destroy.
    return if (target != null) {
        when (target) {
            Lifecycle.Event.ON_PAUSE -> RxLifecycle.disposeOnPause(this)
            Lifecycle.Event.ON_STOP -> RxLifecycle.disposeOnStop(this)
            else -> RxLifecycle.disposeOnDestroy(this)
        }
    } else {
        // Without a target, the owner's current state picks the next closing event: RESUMED ends
        // at pause, STARTED at stop, and CREATED or earlier at destroy; the choice is fixed when
        // this is called.
        when (lifecycle.currentState) {
            Lifecycle.State.INITIALIZED,
            Lifecycle.State.CREATED -> RxLifecycle.disposeOnDestroy(this)
            Lifecycle.State.STARTED -> RxLifecycle.disposeOnStop(this)
            Lifecycle.State.RESUMED -> RxLifecycle.disposeOnPause(this)
            else -> RxLifecycle.disposeOnDestroy(this)
        }
    }
}

fun <T> Observable<T>.bindLifecycle(lifecycleOwner: LifecycleOwner, target: Lifecycle.Event? = null): Observable<T> {
    return compose(lifecycleOwner.lifecycleTransformer<T>(target))
}

/**
 * The Completable and Single bindings never pass a target, so they always use the state-based
 * choice.
 */
fun Completable.bindCompletable(lifecycleOwner: LifecycleOwner): Completable {
    return compose(lifecycleOwner.lifecycleTransformer<Any>())
}

fun <T> Single<T>.bindSingle(lifecycleOwner: LifecycleOwner): Single<T> {
    return compose(lifecycleOwner.lifecycleTransformer<T>())
}

fun View.throttleClicks(lifecycleOwner: LifecycleOwner): Observable<Unit> {
    // throttleFirst lets the first click through and drops any others within 500 ms of it, so a
    // double tap fires only once.
    return clicks().throttleFirst(500, TimeUnit.MILLISECONDS)
        .bindLifecycle(lifecycleOwner)
}

inline fun Completable.subscribeOnIo(): Completable {
    return subscribeOn(Schedulers.io())
}

inline fun Flowable<*>.observeOnMainMaybe(): Flowable<*> {
    return observeOn(AndroidSchedulers.mainThread())
}

inline fun Single<*>.observeOnMainSingle(): Single<*> {
    return observeOn(AndroidSchedulers.mainThread())
}

fun <T> Observable<T>.subscribeObservable(l: (T) -> Unit): Disposable {
    return subscribe(l, CheckThrowableConsumer.INSTANCE)
}

fun <T> Flowable<T>.subscribeMaybe(l: (T) -> Unit) {
    subscribe(l, CheckThrowableConsumer.INSTANCE)
}

fun <T> Single<T>.subscribeSingle(l: (T) -> Unit) {
    subscribe(l, CheckOrLogConsumer.CHECKING)
}

fun Completable.subscribeCompletable(l: () -> Unit): Disposable {
    return subscribe(l, CheckThrowableConsumer.INSTANCE)
}

inline fun Completable.observeOnMainCompletable(): Completable {
    return subscribeOn(Schedulers.io())
}

inline fun Flowable<*>.toFlowableOnMain(): Flowable<*> {
    return subscribeOn(Schedulers.io())
}

inline fun Single<*>.toSingleOnMain(): Single<*> {
    return subscribeOn(Schedulers.io())
}

fun Completable.showErrorDialog(activity: Activity): Completable {
    // Observing on main before doOnError makes the consumer run on the main thread; doOnError does
    // not swallow the error, so it still reaches the subscriber.
    return observeOn(AndroidSchedulers.mainThread())
        .doOnError(SwitchedErrorConsumer(activity, 5))
}

// RxJava 3 twins of the helpers above, for the few RxJava 3 streams (home's topic pages).

fun io.reactivex.rxjava3.core.Completable.showErrorDialog(activity: Activity): io.reactivex.rxjava3.core.Completable {
    return observeOn(io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread())
        .doOnError { error -> app.feedback.MessageHelper.showErrorSnackbar(error, activity) }
}

fun io.reactivex.rxjava3.core.Completable.subscribeCompletable(l: () -> Unit): io.reactivex.rxjava3.disposables.Disposable {
    // The lambda adapts the RxJava 2 consumer to RxJava 3's own Consumer type.
    return subscribe(l, { CheckThrowableConsumer.INSTANCE.accept(it) })
}

/**
 * T is bounded by Any, so only non-null element types are accepted.
 */
fun <T : Any> io.reactivex.rxjava3.core.Single<T>.subscribeSingle(l: (T) -> Unit) {
    subscribe(l, { CheckOrLogConsumer.CHECKING.accept(it) })
}
