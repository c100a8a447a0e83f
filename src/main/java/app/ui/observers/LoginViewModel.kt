/*
 * Holds the phone-login state that both login fragments share: the entered mobile number, the
 * passcode record returned by the server, the current step and a resend countdown. requestPasscode
 * validates the number, then either reuses a running countdown or asks the repository for a new
 * passcode and fills in that state. verifyPasscode checks the typed code against the stored
 * passcode record, so requestPasscode must have succeeded first. On a match it downloads data and
 * may fetch transfer data.
 */
package app.ui.observers

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.data.AccountRepository
import app.data.TopicNoteRepository
import app.state.StateLiveData
import app.timer.SingleEvent
import io.reactivex.Completable
import io.reactivex.android.schedulers.AndroidSchedulers
import net.idik.timo.repository.net.model.PasscodeIN
import java.util.concurrent.TimeUnit
import java.util.regex.Pattern

class LoginViewModel(
        private val userRepository: AccountRepository,
        private val noteRepository: TopicNoteRepository
) : ViewModel() {
    val mobileLiveData = StateLiveData<String>()
    private val passcodeHolder = StateLiveData<PasscodeIN>()
    /**
     * Counts every verifyPasscode call, including matches and calls made before any passcode
     * exists.
     */
    private var failedAttempts = 0

    val stepState = MutableLiveData<Int>(STEP_INPUT)
    val countdown = SingleEvent()

    fun requestPasscode(mobile: String): Completable {
        // matches() needs the whole string to fit: 11 digits, starting with 1, with a second digit
        // from 3 to 9. For example, "13800000000" passes, while "12800000000" fails and so does a
        // number with trailing characters.
        if (!Pattern.compile("^1[3456789]\\d{9}").matcher(mobile).matches()) {
            return Completable.error(IllegalArgumentException("号码不正确"))
                    .doOnError {
                        countdown.stop()
                        stepState.value = STEP_INPUT
                    }
        }
        // Same number while the countdown still runs: go straight to the passcode step
        if (mobile == mobileLiveData.value && countdown.value!! > 0L) {
            return Completable.complete().doOnComplete {
                // Only the step changes here; the stored mobile number and passcode keep their
                // earlier values.
                markCodeSent(this)
            }
        }

        // Results are observed on the main thread because the LiveData values are set with
        // setValue inside doOnSuccess.
        return userRepository.requestPasscode(mobile)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSuccess { passcode ->
                    stepState.value = STEP_PASSCODE
                    mobileLiveData.value = mobile
                    passcodeHolder.value = passcode
                    countdown.start()
                }
                .ignoreElement()
    }

    fun verifyPasscode(code: String): Completable {
        failedAttempts++
        val passcode = passcodeHolder.value
                ?: return Completable.error(IllegalStateException("请先发送验证码"))
        // The code must have exactly 6 characters, and it is passed through
        // com.google.firebase.a_2.ˈ before it is compared with the stored code.
        if (code.length == 6 && com.google.firebase.a_2.ˈ(code) == passcode.code) {
            // Transfer data is fetched for the second element's id only when the first element of
            // the download result is true. Otherwise the completable finishes at once.
            return userRepository
                    .downloadFile(passcode.id, code)
                    .flatMapCompletable { result ->
                        if (result.first) noteRepository.getTransferData(result.second.id) else Completable.complete()
                    }
        } else {
            // From the fifth failed attempt on, the failure is reported with a delay
            val timeout = if (failedAttempts < 5) 0L else 3L
            // Worked example: the fourth call fails at once, and the fifth and later calls wait 3
            // seconds before the error. Earlier successful calls also count toward this number.
            return Completable.complete().delay(timeout, TimeUnit.SECONDS)
                    .andThen(Completable.error(IllegalStateException("验证失败，请检查验证码。")))
        }
    }

    fun resendPasscode(): Completable {
        // With no stored mobile number, the empty string fails the pattern, so the step returns to
        // input and the countdown stops.
        return requestPasscode(mobileLiveData.value ?: "")
    }

    companion object {
        const val STEP_INPUT = 0
        const val STEP_PASSCODE = 1

        /**
         * This sets the value directly, so it must run on the main thread. The caller in
         * requestPasscode runs it on whatever thread completes the subscription.
         */
        @JvmStatic
        fun markCodeSent(viewModel: LoginViewModel) { viewModel.stepState.value = STEP_PASSCODE }
    }
}
