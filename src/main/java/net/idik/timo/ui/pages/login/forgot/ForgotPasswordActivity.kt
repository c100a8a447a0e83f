/*
 * Password reset form. Every text change in the mobile, passcode or new password field recomputes
 * which buttons are enabled. The send button asks the SMS repository for a passcode for the
 * entered number. Submit resets the password through the account repository and then closes the
 * screen. The helpers live in the companion as extension functions so they can reach the
 * activity's private binding and timer.
 */
package net.idik.timo.ui.pages.login.forgot

import android.os.Bundle
import android.view.View
import androidx.core.widget.doAfterTextChanged
import base.BaseActivity
import binding.viewBinding
import ext.launchOnClick
import kotlinx.coroutines.Job
import net.idik.timo.ui.R
import net.idik.timo.ui.databinding.ActivityForgotPasswordBinding
import org.koin.android.ext.android.inject
import repository.AccountRepository
import repository.MobileRepository
import repository.SmsRepository

class ForgotPasswordActivity : BaseActivity(R.layout.activity_forgot_password) {
    companion object {
        // Eleven digits starting with 1.
        fun isValidPhone(phone: String): Boolean {
            // For example, an 11-digit string starting with 1 passes, while ten digits, a leading
            // 2 or any non-digit character fails.
            return phone.length == 11 && phone.startsWith("1") && phone.all { it.isDigit() }
        }

        fun ForgotPasswordActivity.updateButtons() {
            val mobile = viewBinding.mobileEditText.text?.toString().orEmpty()
            val passcode = viewBinding.passcodeEditText.text?.toString().orEmpty()
            val password = viewBinding.newPasswordEditText.text?.toString().orEmpty()

            // Sending stays disabled while the countdown is active.
            viewBinding.sendOtpButton.isEnabled = isValidPhone(mobile) && otpTimer?.isActive != true
            // Submit needs a valid phone, a passcode of exactly 6 characters and a password of at
            // least 6. A 5-character passcode or a 7-character one keeps it disabled.
            viewBinding.submitButton.isEnabled = isValidPhone(mobile) && passcode.length == 6 && password.length >= 6
        }

        fun ForgotPasswordActivity.showMessage(message: String) {
            viewBinding.errorTextView.apply {
                text = message
                visibility = View.VISIBLE
            }
        }
    }

    private var mobileRepository: MobileRepository? = null
    private val viewBinding by viewBinding(ActivityForgotPasswordBinding::bind)
    /**
     * updateButtons reads this job, and while it is active the send button stays disabled; null
     * counts as inactive.
     */
    protected var otpTimer: Job? = null

    val lazyFirst: AccountRepository by inject()
    val lazySecond: SmsRepository by inject()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        viewBinding.mobileEditText.doAfterTextChanged { updateButtons() }

        viewBinding.passcodeEditText.doAfterTextChanged { updateButtons() }

        viewBinding.newPasswordEditText.doAfterTextChanged { updateButtons() }

        viewBinding.sendOtpButton.launchOnClick(this, true) {
            lazySecond.sendPasscode(viewBinding.mobileEditText.text?.toString().orEmpty())
        }
        viewBinding.submitButton.launchOnClick(this, true) {
            lazyFirst.resetPassword(
                viewBinding.mobileEditText.text?.toString().orEmpty(),
                viewBinding.passcodeEditText.text?.toString().orEmpty(),
                viewBinding.newPasswordEditText.text?.toString().orEmpty()
            )
            // finish is reached only if resetPassword returns normally; a thrown error leaves the
            // screen open.
            finish()
        }
    }
}
