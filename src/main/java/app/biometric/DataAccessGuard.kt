/*
 * Gates sensitive operations behind a stored data access password, which biometrics can stand in
 * for. requestAccess first goes through withStoredPassword, which stops with a snackbar when no
 * password is stored. It then reads the latest value of unlockedFlow: true means the user must be
 * checked, false means an earlier check still holds. A successful check pushes false, and sending
 * the app to the background pushes true, so a grant lasts until the app next goes to the
 * background. showPasswordDialog hands the stored password to ShowOtpDialog.
 */
package app.biometric

import android.app.AlertDialog
import android.app.Dialog
import android.content.Context
import androidx.biometric.BiometricManager
import androidx.biometric.BiometricPrompt
import androidx.core.content.ContextCompat
import androidx.core.view.g1_2
import androidx.fragment.app.FragmentActivity
import app.data.AccountRepository
import app.feedback.MessageHelper
import app.lifecycle.ActivityTracker
import app.lifecycle.AppRuntime
import io.reactivex.Observable
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.Subject
import net.idik.timo.R
import net.idik.timo.ui.security.data.access.DataAccessPasswordSettingsActivity

class DataAccessGuard(
    val context: Context,
    private val userRepository: AccountRepository,
) {

    private val biometricManager by lazy { BiometricManager.from(context) }
    /**
     * Serialized so onNext calls from the background listener and from authentication callbacks on
     * different threads keep the subject's contract.
     */
    private val unlockedSubject: Subject<Boolean> = BehaviorSubject.create<Boolean>().toSerialized()
    val unlockedFlow: Observable<Boolean>

    init {
        // startWith(true) makes the initial state require a check, and distinctUntilChanged drops
        // repeated pushes, such as several background events in a row.
        val sourceFlow = unlockedSubject.startWith(true).distinctUntilChanged()
        // replay(1).autoConnect() connects on the first subscriber and keeps the latest value, so
        // each later blockingFirst in requestAccess gets the current state at once.
        unlockedFlow = sourceFlow.replay(1).autoConnect()

        // 锁定条件：进入后台
        AppRuntime.addListener(object : ActivityTracker.ActivityListener {
            override fun onForeground() {}
            override fun onBackground() {
                unlockedSubject.onNext(true)
            }
        })
    }

    /**
     * 申请敏感操作权限，无权限时提示输入秘钥或使用生物识别解锁。
     * - 如果用户没有设置秘钥，弹出跳转设置的Snackbar。
     * - 如果用户设置了秘钥，呼起生物识别/验证码对话框窗口。
     * - 如果用户的生物识别可用，呼起生物识别窗口，允许用户使用验证码秘钥覆盖。
     * - 如果用户的生物识别不可用，直接呼起验证码对话框窗口。
     */
    fun requestAccess(
        activity: FragmentActivity,
        onCancel: (() -> Unit)? = null,
        forceAsk: Boolean = false,
        onResult: () -> Unit,
    ) {
        withStoredPassword(activity, onCancel) {
            // 未锁定且非强制询问时，直接放行
            // With no current value this throws rather than reading as unlocked.
            val locked = unlockedFlow.blockingFirst()
            // Example: after a successful check the latest value is false, so a call without
            // forceAsk runs onResult directly; forceAsk = true always shows a check.
            if (!locked && !forceAsk) {
                onResult()
                return@withStoredPassword
            }

            // Every successful path goes through this wrapper, so the granted state is recorded
            // right after the caller's action runs.
            val onResultWithLock: () -> Unit = {
                onResult()
                unlockedSubject.onNext(false)
            }

            // 不支持生物识别 → 直接数据访问密码对话框
            if (biometricManager.canAuthenticate() != BiometricManager.BIOMETRIC_SUCCESS) {
                // Any status other than BIOMETRIC_SUCCESS, such as no hardware or nothing
                // enrolled, uses the password dialog alone.
                showPasswordDialog(activity, onResultWithLock, onCancel)
                return@withStoredPassword
            }

            // 否则走生物识别 + 数据访问密码兜底
            var prompt: BiometricPrompt? = null
            // Declared nullable before assignment so the callbacks and button handlers can reach
            // each other's object; dialog is set before authenticate starts.
            var dialog: Dialog? = null

            prompt = BiometricPrompt(
                activity,
                ContextCompat.getMainExecutor(activity),
                object : BiometricPrompt.AuthenticationCallback() {
                    override fun onAuthenticationSucceeded(result: BiometricPrompt.AuthenticationResult) {
                        dialog?.dismiss()
                        onResultWithLock()
                    }

                    override fun onAuthenticationError(errorCode: Int, errString: CharSequence) {
                        dialog?.dismiss()

                        // ERROR_CANCELED only dismisses the dialog, user or negative-button
                        // cancellation reports onCancel, and any other error, such as lockout,
                        // falls back to the password dialog.
                        when (errorCode) {
                            BiometricPrompt.ERROR_CANCELED -> {}

                            BiometricPrompt.ERROR_USER_CANCELED,
                            BiometricPrompt.ERROR_NEGATIVE_BUTTON,
                                -> onCancel?.invoke()

                            else ->
                                showPasswordDialog(activity, onResultWithLock, onCancel)
                        }

                        // 结束本次生物识别
                        prompt?.cancelAuthentication()
                    }

                    // The first non-matching attempt switches to the password dialog and ends the
                    // prompt instead of letting it retry.
                    override fun onAuthenticationFailed() {
                        // 指纹/面容不匹配：改用数据访问密码
                        showPasswordDialog(activity, onResultWithLock, onCancel)
                        prompt?.cancelAuthentication()
                    }
                },
            )

            // Non-cancelable companion dialog shown alongside the system prompt; both buttons end
            // the prompt before cancelling or opening the password dialog.
            dialog = AlertDialog.Builder(activity)
                .setView(R.layout.snackbar_action_text)
                .setCancelable(false)
                .setNegativeButton("取消") { _, _ ->
                    prompt?.cancelAuthentication()
                    onCancel?.invoke()
                }
                .setNeutralButton("使用数据访问密码") { _, _ ->
                    prompt?.cancelAuthentication()
                    showPasswordDialog(activity, onResultWithLock, onCancel)
                }
                .show()

            // ВАЖНО: всегда показываем системный биометрический промпт при доступной аутентификации
            val promptInfo = BiometricPrompt.PromptInfo.Builder().apply {
                setTitle("验证数据访问权限")
                setSubtitle("请使用指纹或面容解锁")
                setNegativeButtonText("取消")
                // Lets passive biometrics such as face succeed without an extra confirm tap.
                setConfirmationRequired(false)
            }.build()
            prompt.authenticate(promptInfo)
        }
    }

    /**
     * Goes through withStoredPassword again, so the password is re-read when the dialog opens and
     * a missing one still ends in onCancel plus the settings snackbar.
     */
    fun showPasswordDialog(
        activity: FragmentActivity,
        onResult: () -> Unit,
        onCancel: (() -> Unit)?,
    ) {
        withStoredPassword(activity, onCancel, ShowOtpDialog(activity, onResult, onCancel))
    }

    private fun withStoredPassword(
        activity: FragmentActivity,
        onCancel: (() -> Unit)?,
        onPassword: (String) -> Unit,
    ) {
        // blockingFirst blocks the calling thread until observeUser emits a user.
        val storedPassword = userRepository.observeUser().blockingFirst().dataAccessPassword

        // 未设置密码：取消操作并提示前往设置
        if (storedPassword.isNullOrEmpty()) {
            onCancel?.invoke()

            MessageHelper.showSnackbarWithAction(
                "当前未设置数据访问密码，无法继续操作，请先设置数据访问密码。",
                activity,
                "设置数据访问密码",
            ) {
                activity.startActivity(
                    g1_2.ʿ(activity, DataAccessPasswordSettingsActivity::class.java)
                )
            }
            return
        }

        // requestAccess ignores this argument; ShowOtpDialog compares against it.
        onPassword(storedPassword)
    }
}
