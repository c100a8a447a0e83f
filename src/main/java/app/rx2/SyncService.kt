package app.rx2

import actions.StorageViewModel
import android.util.Log
import app.data.AccountRepository
import app.data.TopicNoteRepository
import app.model2.SyncRecord
import app.model2.User
import app.sync2.ConflictPair
import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.disposables.Disposable
import io.reactivex.processors.BehaviorProcessor
import java.util.Date
import java.util.concurrent.TimeUnit
import net.idik.timo.exception.SyncConflictException
import net.idik.timo.repository.net.model.PatchIO
import patch.SyncRepository

/**
 * Syncs the current user's topics, notes and properties with the cloud: sends a patch still pending
 * from an earlier run, pulls the others' changes since the last synced version (stored locally),
 * then pushes the local changes (their attachments uploaded first) on top of the pulled version.
 * When another device pushed in between, the server answers 731 (SyncConflictException) and the
 * whole pull and push runs again, up to three times. A sync also starts by itself when a user logs
 * in and a few seconds after local saves that ask for one.
 */
class SyncService(
    private val noteRepository: TopicNoteRepository,
    private val syncRepository: SyncRepository,
    private val accountRepository: AccountRepository,
    private val storageViewModel: StorageViewModel
) {
    private val state = BehaviorProcessor.createDefault<SyncState>(Idle)

    /** The sync in flight, shared by every caller of [sync] until it ends. */
    private var running: Completable? = null

    private var autoSync: Disposable? = null

    init {
        val requests = noteRepository.observeSyncRequests()
            .debounce(3, TimeUnit.SECONDS)
            .subscribe({ retrySync(this) }, { Log.w(TAG, "sync requests failed", it) })
        val logins = accountRepository.observeUser()
            .filter { !it.isAnonymous() }
            .distinctUntilChanged { t1: User, t2: User -> t1.id == t2.id }
            .subscribe({ retrySync(this) }, { Log.w(TAG, "user stream failed", it) })
        autoSync = io.reactivex.disposables.CompositeDisposable(requests, logins)
    }

    fun observeState(): Flowable<SyncState> = state.onBackpressureLatest()

    /**
     * Syncs the current user; fails with AuthException for the guest. Calls made while a sync runs
     * join it.
     */
    @Synchronized
    fun sync(): Completable {
        running?.let { return it }
        val start = Date()
        val run = accountRepository.observeUser().firstOrError()
            .doOnSuccess(AuthCheck.INSTANCE)
            .flatMapCompletable { user ->
                syncUser(this, user).andThen(syncRepository.findNoteStatus(SyncRecord(0, user.id, start, Date())))
            }
            .doOnSubscribe { startSync(this) }
            .doOnError { onSyncError(this, it) }
            .doFinally { finishSync() }
            .cache()
        running = run
        return run
    }

    @Synchronized
    private fun finishSync() {
        running = null
        state.onNext(Idle)
    }

    companion object {
        private const val TAG = "SyncService"

        /** Pending patch, then pull and push; the pull and push again on a conflict. */
        @JvmStatic
        fun syncUser(service: SyncService, user: User): Completable {
            val pending = service.syncRepository.syncPendingPatch(user)
                // a pending patch made on a stale version is dropped (patch/SyncRepository), and the
                // pull below brings what it missed
                .onErrorComplete { it is SyncConflictException }
            val pullAndPush = service.syncRepository.observeNote(user.id)
                .map { ConflictPair(user, it) }
                .flatMapCompletable { resolveConflict(service, it) }
                .retry { times: Int, error: Throwable -> times < 3 && error is SyncConflictException }
            return pending.andThen(pullAndPush)
                .doOnComplete { service.storageViewModel.requestRefresh() }
        }

        /** Pushes the user's local changes on top of the version just pulled. */
        @JvmStatic
        fun resolveConflict(service: SyncService, pulled: ConflictPair<User, PatchIO>): Completable =
            service.syncRepository.createNoteSync(pulled.first, pulled.second.syncId, pulled.second.targetVersion)

        @JvmStatic
        fun startSync(service: SyncService) {
            service.state.onNext(Syncing)
        }

        /** A sync in the background, its error only logged. */
        @JvmStatic
        fun retrySync(service: SyncService) {
            service.sync().subscribe({}, { Log.w(TAG, "background sync failed: $it") })
        }

        @JvmStatic
        fun onSyncError(service: SyncService, error: Throwable) {
            Log.w(TAG, "sync failed: $error")
        }

        // the names the app's lambda classes call (app/data/Switched*.java)
        @JvmStatic
        fun `syncUser$lambda$4`(service: SyncService, user: User): Completable = syncUser(service, user)

        @JvmStatic
        fun `startSync$lambda$0`(service: SyncService) = startSync(service)

        @JvmStatic
        fun `onSyncError$lambda$9`(service: SyncService, error: Throwable) = onSyncError(service, error)
    }
}
