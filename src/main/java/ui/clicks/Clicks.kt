package ui.clicks

import android.os.Looper
import android.view.View
import io.reactivex.Observable

/**
 * The clicks on this view as a stream of Unit. The view's click listener is set on subscribe and
 * cleared on dispose; subscribe on the main thread.
 */
fun clicks(view: View): Observable<Unit> = Observable.create { emitter ->
    check(Looper.myLooper() == Looper.getMainLooper()) { "clicks must be subscribed on the main thread" }
    view.setOnClickListener { if (!emitter.isDisposed) emitter.onNext(Unit) }
    emitter.setCancellable { view.setOnClickListener(null) }
}
