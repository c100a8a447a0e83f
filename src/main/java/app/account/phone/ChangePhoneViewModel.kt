/*
 * Drives a four-step phone number change: send a code to the current number, check it, send a code
 * to a new number, then check that code and submit the change. Steps 0 to 3 live in step, which
 * the companion helpers and the send and verify methods move forward or back. Each send stores its
 * number and the returned PasscodeIN, and each verify compares typed input against them, so a send
 * must complete before its verify can pass. The accepted old code waits in pendingPasscode until
 * changeMobileWithCode hands it to the repository.
 */
package app.account.phone

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.data.AccountRepository
import app.data.TopicNoteRepository
import app.timer.SingleEvent
import app.state.StateLiveData
import app.model2.User
import com.google.firebase.a_2
import io.reactivex.Completable
import io.reactivex.android.schedulers.AndroidSchedulers
import net.idik.timo.repository.net.model.PasscodeIN
import java.util.concurrent.TimeUnit
import java.util.regex.Pattern

class ChangePhoneViewModel(
    private val userRepository: AccountRepository,
    noteRepository: TopicNoteRepository
) : ViewModel() {
    /**
     * Counts every call to changeMobileWithCode, including failures and successes. Nothing in this
     * class resets it.
     */
    private var passcodeAttempts: Int = 0
    private var oldPasscodeAttempts: Int = 0
    val oldMobileState = StateLiveData<String?>()
    /**
     * Its code checks verifyOldPasscode input, and its id is passed to changeMobile.
     */
    private val oldPasscodeState = StateLiveData<PasscodeIN?>()
    val oldCodeSentEvent = SingleEvent()
    val newMobileState = StateLiveData<String?>()
    /**
     * Stays null until a send to the new number succeeds, and changeMobileWithCode fails at once
     * while it is null.
     */
    private val newPasscodeState = StateLiveData<PasscodeIN?>()
    val newCodeSentEvent = SingleEvent()
    // 步骤常量
    companion object {
        // Values held in step: 0 is the old number, 1 the old code, 2 the new number and 3 the new
        // code.
        const val STEP_OLD_MOBILE = 0
        const val STEP_OLD_PASSCODE = 1
        const val STEP_NEW_MOBILE = 2
        const val STEP_NEW_PASSCODE = 3

        // 向当前输入的新手机号码重新发送验证码
        @JvmStatic
        fun resendNewCode(viewModel: ChangePhoneViewModel): Completable =
            viewModel.sendNewCode(viewModel.newMobileState.value ?: "")

        // 向当前输入的旧手机号码重新发送验证码
        @JvmStatic
        fun resendOldCode(viewModel: ChangePhoneViewModel): Completable =
            viewModel.sendOldCode(viewModel.oldMobileState.value ?: "")

        // 旧手机号码不正确：清除倒计时，回到步骤0
        @JvmStatic
        fun resetOldStep(viewModel: ChangePhoneViewModel) {
            viewModel.oldCodeSentEvent.reset()
            viewModel.step.value = STEP_OLD_MOBILE
        }

        // 已经发送过验证码：改变步骤到步骤1
        @JvmStatic
        fun showOldCodeSent(viewModel: ChangePhoneViewModel) {
            viewModel.step.value = STEP_OLD_PASSCODE
        }

        // Only moves to step 3. sendNewCode calls it when a code was already sent to the same
        // number, so no request is made.
        @JvmStatic
        fun showNewCodeSent(viewModel: ChangePhoneViewModel) {
            viewModel.step.value = STEP_NEW_PASSCODE
        }

        // 保存pending passcode，供第二步使用，并手动改变步骤
        @JvmStatic
        fun storePendingPasscode(viewModel: ChangePhoneViewModel, oldCode: String) {
            // The old code is kept as typed, because changeMobileWithCode sends it along with the
            // old passcode id.
            viewModel.pendingPasscode = oldCode
            viewModel.step.value = STEP_NEW_MOBILE
        }

        // 旧手机号码的验证码已发送：记下号码和验证码，进入步骤1
        @JvmStatic
        fun storeOldMobile(viewModel: ChangePhoneViewModel, oldMobile: String, passcode: PasscodeIN) {
            viewModel.step.value = STEP_OLD_PASSCODE
            viewModel.oldMobileState.value = oldMobile
            viewModel.oldPasscodeState.value = passcode
            viewModel.oldCodeSentEvent.fire()
        }
    }
    val step = MutableLiveData<Int>(STEP_OLD_MOBILE)

    private var pendingPasscode: String = ""

    fun changeMobileWithCode(newCode: String): Completable {
        passcodeAttempts += 1
        val newPasscodeIn = newPasscodeState.value
            ?: return Completable.error(IllegalStateException("请先发送验证码"))

        // A code passes only when it has exactly 6 characters and a_2.ˈ of it equals the stored
        // code. A 5-character input fails without calling a_2.ˈ.
        return if (newCode.length == 6 && a_2.ˈ(newCode) == newPasscodeIn.code) {
            val stateNewMobile = newMobileState.value
                ?: return Completable.error(IllegalStateException("请先输入新手机号码"))
            val stateOldPasscodeId = oldPasscodeState.value?.id
                ?: return Completable.error(IllegalStateException("验证码异常，请重试"))
            // The cast throws if no user is loaded. A missing mobile is sent as an empty string.
            val user = userRepository.observeUser().value as User
            userRepository.changeMobile(user.mobile.orEmpty(), stateNewMobile, stateOldPasscodeId, pendingPasscode, newPasscodeIn.id, newCode)
        } else {
            // For example, calls 1 to 4 fail immediately, while call 5 or later fails after a
            // 3-second timer.
            val delaySeconds = if (passcodeAttempts < 5) 0L else 3L
            Completable.timer(delaySeconds, TimeUnit.SECONDS)
                .andThen(Completable.error(IllegalStateException("验证失败，请检查验证码。")))
        }
    }

    fun sendNewCode(newMobile: String): Completable {
        return if (newMobile == (userRepository.observeUser().value as User).mobile) {
            Completable.error(IllegalArgumentException("新手机号码与旧手机号码一致，请输入正确新手机号码"))
                .doOnError {
                    newCodeSentEvent.reset()
                    step.value = STEP_NEW_MOBILE
                }
        }
        else if (!Pattern.compile("^1[3456789]\\d{9}").matcher(newMobile).matches()) {
            // The whole input must match: 11 digits, the first being 1 and the second 3 to 9. So
            // 13812345678 passes, while 12812345678 and +8613812345678 fail.
            Completable.error(IllegalArgumentException("号码不正确"))
                .doOnError {
                    newCodeSentEvent.reset()
                    step.value = STEP_NEW_MOBILE
                }
        }
        else if (newMobile == newMobileState.value && newCodeSentEvent.value!! > 0) {
            // 已经发送过验证码
            Completable.fromAction {
                // 改变步骤到步骤3
                showNewCodeSent(this)
            }
        }
        else {
            // Results are observed on the main thread so the LiveData writes in doOnSuccess run
            // there. ignoreElement then drops the PasscodeIN from the returned Completable.
            userRepository.requestPasscode(newMobile)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSuccess {
                    step.value = STEP_NEW_PASSCODE
                    newMobileState.value = newMobile
                    newPasscodeState.value = it
                    newCodeSentEvent.fire()
                }
                .ignoreElement()
        }
    }

    /**
     * The number must equal the user's current mobile. A repeat send to the same number only moves
     * to step 1, and a fresh request stores its result through storeOldMobile.
     */
    fun sendOldCode(oldMobile: String): Completable {
        return if (oldMobile != (userRepository.observeUser().value as User).mobile) {
            Completable.error(IllegalArgumentException("号码不正确，请输入正确旧手机号码"))
                .doOnError { resetOldStep(this) }
        }
        else if (oldMobile == oldMobileState.value && oldCodeSentEvent.value!! > 0) {
            // 已经发送过验证码
            // 改变步骤到步骤1
            Completable.fromAction { showOldCodeSent(this) }
        }
        else {
            userRepository.requestPasscode(oldMobile)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSuccess { storeOldMobile(this, oldMobile, it) }
                .ignoreElement()
        }
    }

    /**
     * Applies the same 6-character rule as changeMobileWithCode. A match stores the code and moves
     * to step 2. A miss errors, and from the fifth call it waits 3 seconds first.
     */
    fun verifyOldPasscode(oldCode: String): Completable {
        oldPasscodeAttempts += 1
        val passcodeIn = oldPasscodeState.value
            ?: return Completable.error(IllegalStateException("请先发送验证码"))
        return if (oldCode.length == 6 && a_2.ˈ(oldCode) == passcodeIn.code) {
            Completable.fromAction { storePendingPasscode(this, oldCode) }
        } else {
            val delaySeconds = if (oldPasscodeAttempts < 5) 0L else 3L
            Completable.timer(delaySeconds, TimeUnit.SECONDS)
                .andThen(Completable.error(IllegalStateException("验证失败，请检查验证码。")))
        }
    }

}
