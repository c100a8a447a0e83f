/*
 * Exposes the repository's observed user as LiveData, converting its publisher once when the view
 * model is built.
 */
package app.profile

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import app.data.AccountRepository
import app.livedata.LiveDataConverter
import app.model2.User

internal class UserProfileViewModel(userRepository: AccountRepository) : ViewModel() {

    val profile: LiveData<User> = LiveDataConverter.fromPublisher(userRepository.observeUser())

}
