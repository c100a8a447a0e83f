// io.reactivex.schedulers.Schedulers under the half-readable name rx.schedulers.Schedulers.
package rx.schedulers

typealias Schedulers = io.reactivex.schedulers.Schedulers
