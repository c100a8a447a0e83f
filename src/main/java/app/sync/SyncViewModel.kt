package app.sync

import androidx.lifecycle.LiveData
import androidx.lifecycle.h0_2
import androidx.lifecycle.i0_2
import androidx.lifecycle.v_2

import actions.StorageViewModel

import app.data.AccountRepository
import app.livedata.LiveDataConverter
import app.model2.User
import app.rx2.SyncService
import app.rx2.SyncState

import rx.operators.e_2
import rx.operators.j_2

import gb.h_2

import net.idik.timo.repository.net.model.StorageMeta

import patch.SyncRepository

import ra.a_2

class SyncViewModel(userRepository: AccountRepository,
                    private val syncRepository: SyncRepository,
                    private val syncService: SyncService,
                    metaService: StorageViewModel) : i0_2() {
    val currentUser: LiveData<User> = LiveDataConverter.fromPublisher(userRepository.observeUser())
    val syncStatus = h0_2.ʽ(currentUser) { LiveDataConverter.fromPublisher(syncRepository.fetchSyncLive(it)) }
    val events: LiveData<SyncState> = LiveDataConverter.fromPublisher(syncService.observeState().ᴵ(5))
    /**
     * False until a value is set.
     */
    val enabled = v_2<Boolean>(false)
    val storageMeta: LiveData<StorageMeta> = LiveDataConverter.fromPublisher(metaService.storageMeta)

    fun getSyncFlow() = j_2(h_2(syncRepository.observeLastSync()) { enabled.ˎ(it) })

    fun updateSyncEnabled(enabled: Boolean): a_2 {
        // Returns without calling the repository when the requested value already matches.
        if (this.enabled.ʿ() == enabled) {
            return e_2.ˋˋ
        }
        return syncRepository.syncNotes(enabled)
                .ˈ { this.enabled.ˎ(enabled) }
                // On failure, re-emit the current value so observers reset their state
                .ˉ { this.enabled.ˎ(this.enabled.ʿ()) }
    }

    /**
     * Starts a sync directly. It does not check the enabled flag.
     */
    fun syncNow(): a_2 {
        return syncService.sync()
    }
}
