// io.reactivex (RxJava 2) types under the half-readable names rx.core.*.
package rx.core

typealias ShareAction = io.reactivex.Completable
typealias RequestSource<T> = io.reactivex.Single<T>
