/*
 * Exposes the account repository's user and the sync service's state as LiveData, along with
 * log-out and avatar upload. profileFlow is a getter, so each read calls clearUser again instead
 * of reusing one stream.
 */
package app.ui.crop

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import app.data.AccountRepository
import app.livedata.fromPublisher
import app.model2.User
import app.rx2.SyncService
import app.rx2.SyncState

class ProfileViewModel(
    private val userRepository: AccountRepository,
    syncService: SyncService
) : ViewModel() {
    val userState: LiveData<User> = userRepository.observeUser().fromPublisher()
    val syncState: LiveData<SyncState> = syncService.observeState().fromPublisher()
    val profileFlow get() = userRepository.clearUser()

    fun uploadAvatar(file: String) = userRepository.uploadFile(file)
}
