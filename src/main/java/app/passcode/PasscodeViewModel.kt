/*
 * Holds the state of the verify-by-code flow: sending a code to the user's own number, checking
 * the entered code and resetting the access password with it. stepState goes to 1 when a code is
 * sent or reused, to 2 when storePasscode keeps an entered code, and back to 0 on resetCountdown.
 * passcodeResult and mobile keep the latest sent code and number. resetPassword pairs a new
 * password with the stored code for submitPasscode, which needs the id of a sent code.
 */
package app.passcode

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.data.AccountRepository
import app.data.TopicNoteRepository
import app.model2.User
import app.state.StateLiveData
import app.timer.SingleEvent
import app.util.observeOnMainCompletable
import app.util.subscribeOnIo
import net.idik.timo.repository.net.model.PasscodeIN
import patch.TaskRunnable
import java.util.concurrent.Callable
import java.util.concurrent.TimeUnit
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.internal.operators.completable.CompletableAndThenCompletable
import io.reactivex.internal.operators.completable.CompletableEmpty
import io.reactivex.internal.operators.completable.CompletableError
import io.reactivex.internal.operators.completable.CompletableFromAction

class PasscodeViewModel(
    private val userRepository: AccountRepository,
    noteRepository: TopicNoteRepository
) : ViewModel() {

    private val passcodeResult = StateLiveData<PasscodeIN>()
    val mobile = StateLiveData<String>()
    val countdown = SingleEvent()
    val stepState = MutableLiveData<Int>(0)

    /**
     * Counts every verifyPasscode call, successful or not, and is never reset here.
     */
    private var failedAttempts: Int = 0
    /**
     * Set by storePasscode; empty until then, and resetPassword sends it as the code.
     */
    private var passcode: String = ""

    companion object {
        @JvmStatic
        fun submitPasscode(viewModel: PasscodeViewModel, pair: Pair<String, String>) = viewModel.submitPasscode(pair)

        @JvmStatic
        fun storePasscode(viewModel: PasscodeViewModel, passcode: String) = viewModel.storePasscode(passcode)

        @JvmStatic
        fun resetCountdown(viewModel: PasscodeViewModel) = viewModel.resetCountdown()

        @JvmStatic
        fun markPasscodeSent(viewModel: PasscodeViewModel) = viewModel.markPasscodeSent()
    }

    fun resetCountdown() {
        countdown.reset()
        stepState.value = 0
    }

    /**
     * The new password in pair.first must be exactly 6 characters, else require throws
     * IllegalArgumentException; inside resetPassword's flatMapCompletable that becomes an error
     * signal.
     */
    fun submitPasscode(pair: Pair<String, String>): io.reactivex.Completable {
        require(pair.first.length == 6) {
            "请输入6位新数据访问密码"
        }
        val id = passcodeResult.value?.id
            ?: return CompletableError(IllegalStateException("验证码异常，请重试"))
        // Deferred so the reset call runs only on subscription; fetchPasscodeStatus() is built
        // right away but subscribed only after the reset completes.
        val resetPassword = io.reactivex.Completable.defer(Callable {
            AccountRepository.resetPasswordByPasscode(pair.first, userRepository, id, pair.second)
        })
            .observeOnMainCompletable()
            .subscribeOnIo()
        return CompletableAndThenCompletable(resetPassword, userRepository.fetchPasscodeStatus())
    }

    fun markPasscodeSent() {
        stepState.value = 1
    }

    fun storePasscode(passcode: String) {
        this.passcode = passcode
        stepState.value = 2
    }

    fun onPasscodeSent(mobile: String, passcode: PasscodeIN) {
        stepState.value = 1
        this.mobile.value = mobile
        this.passcodeResult.value = passcode
        countdown.start()
    }

    fun requestPasscode(): io.reactivex.Completable {
        return sendPasscode(mobile.value ?: "")
    }

    fun sendPasscode(mobile: String): io.reactivex.Completable {
        // Blocks the calling thread until the user stream emits its first value.
        val currentUser = userRepository.observeUser().blockingFirst() as User
        if (mobile != currentUser.mobile) {
            return io.reactivex.Completable.error(IllegalArgumentException("号码不正确，请输入正确手机号码"))
                .doOnError { resetCountdown() }
        }
        // A passcode was already sent to this number and the countdown is still running.
        if (mobile == this.mobile.value && countdown.value!! > 0L) {
            // No request is made; completing just puts stepState back to 1.
            return io.reactivex.Completable.complete().doOnComplete { markPasscodeSent() }
        }
        // Otherwise the code is requested with the main-thread scheduler and a PasscodeConsumer
        // for this number, and the resulting Single completes the returned Completable.
        val fetchPasscode = gb.h_2(
            gb.r_2(userRepository.requestPasscode(mobile), AndroidSchedulers.mainThread()),
            PasscodeConsumer(this, mobile, 0)
        )
        return io.reactivex.Completable.fromSingle(fetchPasscode)
    }

    fun resetPassword(newPassword: String): io.reactivex.Completable {
        // observeOn moves submitPasscode's checks and setup onto an IO thread.
        return io.reactivex.Single.just(Pair(newPassword, passcode)).observeOn(io.reactivex.schedulers.Schedulers.io())
            .flatMapCompletable { pair -> submitPasscode(pair) }
    }

    fun verifyPasscode(passcode: String): io.reactivex.Completable {
        // Raised before any check, so calls made before a code is sent also count.
        failedAttempts += 1
        val currentPasscode = passcodeResult.value
        if (currentPasscode == null) {
            return CompletableError(IllegalStateException("请先发送验证码"))
        }
        return if (passcode.length != 6 ||
            com.google.firebase.a_2.ˈ(passcode) != currentPasscode.code) {
            // From the fifth failed attempt on, the error is delayed by three seconds.
            val delay = if (failedAttempts < 5) 0L else 3L
            val delayed = CompletableEmpty.INSTANCE.delay(delay, TimeUnit.SECONDS)
            CompletableAndThenCompletable(delayed, CompletableError(IllegalStateException("验证失败，请检查验证码。")))
        } else {
            // On a match, subscribing runs TaskRunnable with this view model and the code.
            CompletableFromAction(TaskRunnable(this, passcode, 2))
        }
    }
}
