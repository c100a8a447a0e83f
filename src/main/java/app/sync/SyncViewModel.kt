/*
 * Exposes account, sync and storage data as LiveData for a sync screen, and turns syncing on or
 * off. syncStatus follows currentUser and switches to a new note stream whenever the user changes.
 * enabled starts false; getSyncFlow loads the stored flag into it, and updateSyncEnabled calls the
 * repository only when the requested value differs.
 */
package app.sync

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import androidx.lifecycle.ViewModel

import actions.StorageViewModel

import app.data.AccountRepository
import app.livedata.LiveDataConverter
import app.model2.User
import app.rx2.SyncService
import app.rx2.SyncState

import io.reactivex.Completable

import net.idik.timo.repository.net.model.StorageMeta

import patch.SyncRepository


class SyncViewModel(userRepository: AccountRepository,
                    private val syncRepository: SyncRepository,
                    private val syncService: SyncService,
                    metaService: StorageViewModel) : ViewModel() {
    val currentUser: LiveData<User> = LiveDataConverter.fromPublisher(userRepository.observeUser())
    /**
     * switchMap drops the previous user's stream, so the status shown always belongs to the
     * current user.
     */
    val syncStatus = Transformations.switchMap(currentUser) { LiveDataConverter.fromPublisher(syncRepository.observeNotes(it)) }
    val events: LiveData<SyncState> = LiveDataConverter.fromPublisher(syncService.observeState())
    val enabled = MutableLiveData<Boolean>(false)
    val storageMeta: LiveData<StorageMeta> = LiveDataConverter.fromPublisher(metaService.getStorageMeta())

    fun getSyncFlow(): Completable = syncRepository.observeLastSync().doOnSuccess { enabled.postValue(it) }.ignoreElement()

    fun updateSyncEnabled(enabled: Boolean): Completable {
        // Because enabled starts false, asking to disable before getSyncFlow has loaded the flag
        // completes at once without a repository call.
        if (this.enabled.value == enabled) {
            return Completable.complete()
        }
        return syncRepository.syncNotes(enabled)
                .doOnComplete { this.enabled.postValue(enabled) }
                // On failure, re-emit the current value so observers reset their state
                .doOnError { this.enabled.postValue(this.enabled.value) }
    }

    fun syncNow(): Completable {
        return syncService.sync()
    }

    /**
     * Posts a value straight to enabled from a static call, without going through the repository.
     */
    companion object {
        // the name the app's lambda class app.data.SwitchedErrorConsumer calls (opcode 2)
        @JvmStatic
        fun `onEnabledChanged$lambda$2`(viewModel: SyncViewModel, enabled: Boolean) {
            viewModel.enabled.postValue(enabled)
        }
    }
}
