package app.subscription

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import app.cloud.PaymentApi
import app.cloud.mapSingleErrors
import app.data.AccountRepository
import app.livedata.LiveDataConverter
import app.model2.User

/**
 * The subscription shop: the plans on sale, the current user's subscription state, and a refresh
 * of the user from the server once a payment went through.
 */
class SearchViewModel(
        private val userRepository: AccountRepository,
        private val paymentApi: PaymentApi
) : ViewModel() {

    val subscriptionState: LiveData<User> = LiveDataConverter.fromPublisher(userRepository.observeUser())

    /** The plans on sale, fetched anew on each read. */
    internal val subscriptions
        get() = paymentApi.getSubscriptions().mapSingleErrors()

    /** Reloads the user (and so its subscription state) from the server. */
    val shareAction
        get() = userRepository.fetchPasscodeStatus()
}
