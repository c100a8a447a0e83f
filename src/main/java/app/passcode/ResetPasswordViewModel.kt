/*
 * Backs the password-change form: two password fields, a flag saying whether the form may be
 * submitted, and the submit action. submitLiveData switches on a user-derived Boolean through
 * DispatchingListener. For a true value it then follows repeatPassword mapped through
 * SixCharacterChecker, and for a false value it is false. submitReset pairs the repeat and new
 * passwords, passes them to AccountRepository.changePassword and then runs fetchPasscodeStatus.
 */
package app.passcode

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import androidx.lifecycle.ViewModel
import androidx.lifecycle.LiveData
import app.data.AccountRepository
import app.security.NonEmptyStringPredicate
import app.livedata.LiveDataConverter
import app.state.StateLiveData
import app.ui.callbacks.DispatchingListener
import app.util.observeOnMainCompletable
import app.util.subscribeOnIo
import java.util.concurrent.Callable
import io.reactivex.internal.operators.completable.CompletableAndThenCompletable

@Suppress("UNCHECKED_CAST")
class ResetPasswordViewModel(private val userRepository: AccountRepository) : ViewModel() {

    val newPassword = StateLiveData<String>(null)
    val repeatPassword = StateLiveData<String>(null)

    /**
     * Emits the user stream as LiveData, with each user mapped to a Boolean by
     * NonEmptyStringPredicate.
     */
    val userLiveData: LiveData<Boolean> = Transformations.map(
        LiveDataConverter.fromPublisher(userRepository.observeUser()),
        NonEmptyStringPredicate.INSTANCE as androidx.arch.core.util.Function<app.model2.User, Boolean>
    )

    val submitLiveData: LiveData<Boolean> = Transformations.switchMap(
        Transformations.switchMap(userLiveData, DispatchingListener(this, 2) as androidx.arch.core.util.Function<Boolean, LiveData<Boolean>>)
    ) { selectRepeatPassword(it) }

    fun selectRepeatPassword(s: Boolean): LiveData<Boolean> {
        if (!s) return MutableLiveData(false)
        return Transformations.map(repeatPassword, SixCharacterChecker.INSTANCE as androidx.arch.core.util.Function<String, Boolean>)
    }

    fun selectNewPassword(s: Boolean): LiveData<Boolean> {
        // A false input gives a constant true, unlike selectRepeatPassword's constant false.
        if (!s) return MutableLiveData(true)
        return Transformations.map(newPassword, SixCharacterMapper.INSTANCE as androidx.arch.core.util.Function<String, Boolean>)
    }

    fun resetPassword(pair: Pair<String?, String?>): CompletableAndThenCompletable {
        val oldPassword = pair.first
            ?: throw IllegalArgumentException("新密码不能为空，请重新输入。")
        val callSingle = io.reactivex.Completable.defer(Callable {
            AccountRepository.changePassword(userRepository, oldPassword, pair.second)
        })
            .observeOnMainCompletable()
            .subscribeOnIo()
        return CompletableAndThenCompletable(callSingle, userRepository.fetchPasscodeStatus())
    }

    fun submitReset(): io.reactivex.Completable {
        // The field values are read when submitReset is called, not when the result is subscribed.
        val requestSource = io.reactivex.Single.just(
            Pair(repeatPassword.value, newPassword.value)
        ).observeOn(io.reactivex.schedulers.Schedulers.io())
        return requestSource.flatMapCompletable { pair -> resetPassword(pair) }
    }
}
