/*
 * Exposes the repository's user stream as LiveData, so observers get user updates tied to their
 * lifecycle.
 */
package subscription

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import app.data.AccountRepository
import app.livedata.LiveDataConverter
import app.model2.User

class WalletViewModel(userRepository: AccountRepository) : ViewModel() {
    val userState: LiveData<User> = LiveDataConverter.fromPublisher(userRepository.observeUser())
}
