// io.reactivex (RxJava 2) types under their obfuscated names, for the Kotlin files that name them.
package ra

typealias v_2<T> = io.reactivex.Single<T>
typealias a_2 = io.reactivex.Completable
typealias h_2<T> = io.reactivex.Flowable<T>
typealias o_2<T> = io.reactivex.Observable<T>
typealias e_2 = io.reactivex.CompletableSource
typealias z_2<T> = io.reactivex.SingleSource<T>
typealias x_2<T> = io.reactivex.SingleObserver<T>
typealias c_2 = io.reactivex.CompletableObserver
typealias p_2<T> = io.reactivex.ObservableEmitter<T>
typealias b_2 = io.reactivex.CompletableEmitter
typealias w_2<T> = io.reactivex.SingleEmitter<T>
typealias u_2 = io.reactivex.Scheduler
typealias q_2<T> = io.reactivex.ObservableOnSubscribe<T>

typealias Completable = io.reactivex.Completable
