package app.rx

import android.app.Activity
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import extensions.showErrorDialog as showErrorDialogIn

/**
 * An error is shown in a dialog on the main thread and then passed on.
 */
fun Completable.showErrorDialog(activity: Activity): Completable = showErrorDialogIn(activity)

/**
 * Subscribes, calling onComplete (if any) when done; an error is only logged (show it with
 * showErrorDialog first).
 */
fun Completable.subscribeOnMain(onComplete: (() -> Unit)?): Disposable =
    subscribe({ onComplete?.invoke() }, { it.printStackTrace() })

/**
 * Runs the action for each value; an error ends the stream and is only logged.
 */
fun <T> Observable<T>.subscribeNext(action: (T) -> Unit): Disposable =
    subscribe({ action(it) }, { it.printStackTrace() })
