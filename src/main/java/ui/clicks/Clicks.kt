package ui.clicks

import android.view.View
import com.jakewharton.rxbinding3.view.clicks as viewClicks
import io.reactivex.Observable

/**
 * The clicks on this view as a stream of Unit (RxBinding); subscribe on the main thread.
 */
fun clicks(view: View): Observable<Unit> = view.viewClicks()
