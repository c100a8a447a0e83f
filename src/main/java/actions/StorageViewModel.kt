package actions

import app.data.AccountRepository
import app.data.StorageMetaRepository
import app.model2.User
import app.util.subscribeMaybe
import app.util.toFlowableOnMain
import cb.f0_2
import cb.g0_2
import cb.h0_2
import cb.i0_2
import cb.x_2
import net.idik.timo.repository.net.model.StorageMeta
import ra.h_2

class StorageViewModel(
    private val userRepository: AccountRepository,
    private val metaRepository: StorageMetaRepository
) {

    private val refreshTrigger: rb.c_2<Boolean> = rb.a_2.ᵔ<Boolean>().ᵎ()

    private val storageMetaFlow: h0_2<StorageMeta>

    init {
        // Each value pushed into the trigger re-reads the user, then loads that user's storage
        // meta.
        val pipeline: h_2<StorageMeta> = refreshTrigger
            .ᴵ(5)
            .ˈ(::fetchUser)
            .ˈ(::loadMeta)

        // one shared upstream connection, kept while there are subscribers
        ya.b_2.ʼ(1, "bufferSize")
        var connectable: va.a_2<StorageMeta> = i0_2.י(pipeline)
        if (connectable is g0_2<*>) {
            @Suppress("UNCHECKED_CAST")
            val classic = connectable as g0_2<StorageMeta>
            connectable = f0_2(classic.ʼ(), classic.ʽ())
        }
        storageMetaFlow = h0_2(connectable)
        // Subscribes at construction with a no-op sink, so the pipeline has a subscriber before
        // any caller of getStorageMeta.
        storageMetaFlow.subscribeMaybe(StorageMetaSink)

        // The comparator below drops consecutive equal User values, so only a changed user pushes
        // a refresh.
        val userFlow = userRepository.observeUser()
            .toFlowableOnMain()

        // every user change triggers a refresh
        cb.h_2<User, User>(userFlow, ya.a_2.ʿ()) { previous, current -> previous == current }
            .subscribeMaybe { _: User ->
                refreshTrigger.ʾ(true)
            }
    }

    @Suppress("UNCHECKED_CAST")
    private fun loadMeta(user: User): h_2<StorageMeta> {
        // Anonymous users get a placeholder with -1 numbers and empty strings instead of a
        // repository call.
        return if (user.isAnonymous()) {
            val empty = StorageMeta(-1, "", -1, "")

            x_2(empty)
        } else {
            val single = metaRepository.fetchStorageMeta()
            val flowable: h_2<StorageMeta> = if (single is za.b_2<*>) {
                (single as za.b_2<StorageMeta>).ʽ()
            } else {
                gb.v_2(single)
            }
            flowable.ˊ(Long.MAX_VALUE, ya.a_2.ʼ())
        }
    }

    private fun fetchUser(ignored: Boolean): h_2<User> {
        return userRepository.observeUser()
    }

    /**
     * Feeds the same trigger as user changes, so manual and automatic refreshes share one
     * pipeline.
     */
    fun requestRefresh() {
        refreshTrigger.ʾ(true)
    }

    fun getStorageMeta(): h_2<StorageMeta> = storageMetaFlow

    /**
     * Discards every value; it only keeps the subscription made in init alive.
     */
    private object StorageMetaSink : Function1<StorageMeta, Unit> {
        override fun invoke(
            data: StorageMeta
        ) = Unit
    }
}
