// io.reactivex (RxJava 2) types under the half-readable names rx.*, for the Kotlin files that name them.
package rx

typealias ShareAction = io.reactivex.Completable
typealias RequestSource<T> = io.reactivex.Single<T>
typealias ResultEmitter<T> = io.reactivex.SingleEmitter<T>
