package reactive.observable

import io.reactivex.Observable
import io.reactivex.Observer
import io.reactivex.functions.Function3
import remoteconfig.RemoteConfigHolder

/**
 * The dark-mode settings as one stream of (mode, start, end): the stored mode ("0" off, "1" on,
 * "2" scheduled, "3" follow the system) as its number, and the schedule's start and end in ms after
 * midnight; a new triple whenever one of them changes.
 */
class TickObservable : Observable<Triple<Int, Long, Long>>() {
    override fun subscribeActual(observer: Observer<in Triple<Int, Long, Long>>) {
        Observable.combineLatest(
            RemoteConfigHolder.defaultStringSettings.map { it.toInt() },
            RemoteConfigHolder.longCacheSettings,
            RemoteConfigHolder.shortCacheSettings,
            Function3<Int, Long, Long, Triple<Int, Long, Long>> { mode, start, end -> Triple(mode, start, end) }
        ).subscribe(observer)
    }
}
