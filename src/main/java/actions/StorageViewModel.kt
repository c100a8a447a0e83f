/*
 * Keeps a stream of storage metadata for the signed-in account. A refresh trigger is switched to
 * the account stream and then to a metadata fetch, and the result is shared and replayed to
 * subscribers. Refreshes come from requestRefresh and from each distinct user emission. A newer
 * trigger or user cancels the fetch in flight.
 */
package actions

import app.data.AccountRepository
import app.data.StorageMetaRepository
import app.model2.User
import io.reactivex.BackpressureStrategy
import io.reactivex.Flowable
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.Subject
import net.idik.timo.repository.net.model.StorageMeta

class StorageViewModel(
    private val userRepository: AccountRepository,
    private val metaRepository: StorageMetaRepository
) {

    /**
     * Has no initial value, so nothing is fetched until the first user emission or a
     * requestRefresh call. It is serialized because onNext comes both from the io-thread user
     * subscription and from callers of requestRefresh.
     */
    private val refreshTrigger: Subject<Boolean> = BehaviorSubject.create<Boolean>().toSerialized()

    private val storageMetaFlow: Flowable<StorageMeta>

    init {
        val pipeline: Flowable<StorageMeta> = refreshTrigger
            .toFlowable(BackpressureStrategy.LATEST)
            .switchMap(::fetchUser)
            .switchMap(::loadMeta)

        // one shared upstream connection, kept while there are subscribers; the last meta is replayed to
        // each new one (a screen opened later shows the figures at once)
        storageMetaFlow = pipeline.replay(1).refCount()
        // This subscriber keeps the refCount connection open, so the pipeline runs even when no
        // screen is subscribed.
        storageMetaFlow.subscribe { StorageMetaSink(it) }

        val userFlow = userRepository.observeUser()
            .subscribeOn(Schedulers.io())

        // every user change triggers a refresh
        userFlow.distinctUntilChanged { previous: User, current: User -> previous == current }
            .subscribe { _: User ->
                refreshTrigger.onNext(true)
            }
    }

    fun loadMeta(user: User): Flowable<StorageMeta> {
        return if (user.isAnonymous()) {
            // Anonymous users get placeholder values and no network call.
            val empty = StorageMeta(-1, "", -1, "")

            Flowable.just(empty)
        } else {
            val flowable: Flowable<StorageMeta> = metaRepository.fetchStorageMeta().toFlowable()
            // A failed fetch completes empty instead of sending an error, which would end the
            // shared stream.
            flowable.onErrorResumeNext(Flowable.empty<StorageMeta>())
        }
    }

    fun fetchUser(ignored: Boolean): Flowable<User> {
        return userRepository.observeUser()
    }

    fun requestRefresh() {
        refreshTrigger.onNext(true)
    }

    fun getStorageMeta(): Flowable<StorageMeta> = storageMetaFlow

    private object StorageMetaSink : Function1<StorageMeta, Unit> {
        override fun invoke(
            data: StorageMeta
        ) = Unit
    }
}
