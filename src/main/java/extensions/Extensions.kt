package extensions

import android.content.Context
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import app.hud.SimpleHud
import io.reactivex.Completable
import io.reactivex.CompletableSource
import io.reactivex.CompletableTransformer
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import net.idik.timo.R
import ui.clicks.clicks
import java.util.concurrent.TimeUnit

/**
 * Clicks on this view, at most one each 500 ms, until the owner is destroyed.
 */
fun View.throttleClicks(owner: LifecycleOwner): Observable<Unit> =
    clicks(this).throttleFirst(500, TimeUnit.MILLISECONDS).takeUntil(destroyed(owner))

/**
 * Emits once when the owner is destroyed (at once if it already is).
 */
fun destroyed(owner: LifecycleOwner): Observable<Unit> = Observable.create { emitter ->
    if (owner.lifecycle.currentState == Lifecycle.State.DESTROYED) {
        emitter.onNext(Unit)
        return@create
    }
    val observer = LifecycleEventObserver { _, event ->
        if (event == Lifecycle.Event.ON_DESTROY) emitter.onNext(Unit)
    }
    owner.lifecycle.addObserver(observer)
    emitter.setCancellable {
        AndroidSchedulers.mainThread().scheduleDirect { owner.lifecycle.removeObserver(observer) }
    }
}

/**
 * Runs the action for each value; an error ends the stream and is only logged.
 */
fun <T> Observable<T>.onEach(action: (T) -> Unit): Disposable =
    subscribe({ action(it) }, { it.printStackTrace() })

/**
 * An error is shown in a dialog on the main thread and then passed on.
 */
fun Completable.showErrorDialog(context: Context): Completable =
    observeOn(AndroidSchedulers.mainThread()).doOnError { error ->
        AlertDialog.Builder(context)
            .setMessage(error.message ?: error.toString())
            .setPositiveButton(android.R.string.ok, null)
            .show()
    }

/**
 * Subscribes, calling onComplete (if any) on completion; errors are left to showErrorDialog.
 */
fun Completable.subscribeCompletable(onComplete: (() -> Unit)?): Disposable =
    subscribe({ onComplete?.invoke() }, { it.printStackTrace() })

/** Runs the work on io (the clipboard import saves a note, and Room refuses the main thread). */
fun Completable.observeOnIo(): Completable = subscribeOn(Schedulers.io())

/**
 * Shows the HUD while the Completable runs, on the main thread, and hides it when it ends.
 */
class HudTransformer(private val context: Context) : CompletableTransformer {
    override fun apply(upstream: Completable): CompletableSource =
        upstream.observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe { SimpleHud.show(context, R.string.home_hud_working) }
            .doFinally { SimpleHud.dismissCurrent() }
            .subscribeOn(AndroidSchedulers.mainThread())
}
