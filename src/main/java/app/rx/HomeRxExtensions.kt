package app.rx

import android.app.Activity
import androidx.lifecycle.LifecycleOwner
import extensions.destroyed
import app.feedback.showErrorSnackbar

// The RxJava 3 twins of the app.rx helpers (prefs.Clipboard and TopicManageViewModel hand out RxJava 3),
// the main-thread switch for both versions, and lifecycle binding.

/**
 * Switching to the main thread first makes the error snackbar show there.
 */
fun io.reactivex.rxjava3.core.Completable.showErrorDialog(activity: Activity): io.reactivex.rxjava3.core.Completable =
    observeOn(io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread()).doOnError { it.showErrorSnackbar(activity) }

fun io.reactivex.rxjava3.core.Completable.subscribeOnMain(onComplete: (() -> Unit)?): io.reactivex.rxjava3.disposables.Disposable =
    subscribe({ onComplete?.invoke() }, { it.printStackTrace() })

fun <T : Any> io.reactivex.rxjava3.core.Observable<T>.subscribeNext(onNext: (T) -> Unit): io.reactivex.rxjava3.disposables.Disposable =
    subscribe({ onNext(it) }, { it.printStackTrace() })

fun io.reactivex.Completable.observeOnMain(): io.reactivex.Completable =
    observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())

fun io.reactivex.rxjava3.core.Completable.observeOnMain(): io.reactivex.rxjava3.core.Completable =
    observeOn(io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread())

/**
 * Ends (disposes) the work when the owner is destroyed; without an owner it is left as it is.
 */
fun io.reactivex.Completable.bindLifecycle(owner: LifecycleOwner?): io.reactivex.Completable =
    if (owner == null) this else takeUntil(destroyed(owner).firstElement().ignoreElement())

fun <T> io.reactivex.Observable<T>.bindLifecycle(owner: LifecycleOwner?): io.reactivex.Observable<T> =
    if (owner == null) this else takeUntil(destroyed(owner))

fun io.reactivex.Completable.subscribeOnComplete(onComplete: () -> Unit): io.reactivex.disposables.Disposable =
    subscribe({ onComplete() }, { it.printStackTrace() })

fun <T> io.reactivex.Observable<T>.subscribeOnComplete(onComplete: () -> Unit): io.reactivex.disposables.Disposable =
    subscribe({}, { it.printStackTrace() }, { onComplete() })
