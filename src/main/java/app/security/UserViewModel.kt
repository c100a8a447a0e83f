/*
 * Exposes a Boolean LiveData derived from the user stream that the account repository observes.
 */
package app.security

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import app.data.AccountRepository
import app.livedata.LiveDataConverter

@Suppress("UNCHECKED_CAST")
class UserViewModel(userRepository: AccountRepository) : ViewModel() {

    /**
     * Transformations.map applies NonEmptyStringPredicate.INSTANCE, cast unchecked to a
     * User-to-Boolean function, to each emitted user.
     */
    val user: LiveData<Boolean> = androidx.lifecycle.Transformations.map(
        LiveDataConverter
            .fromPublisher(userRepository.observeUser()), NonEmptyStringPredicate.INSTANCE as androidx.arch.core.util.Function<app.model2.User, Boolean>
    )
}
