// io.reactivex (RxJava 2) types under the half-readable names reactive.*, for the Kotlin files that name them.
package reactive

typealias ShareAction = io.reactivex.Completable
typealias RequestSource<T> = io.reactivex.Single<T>
