/*
 * Runs the delete-account flow: buttons publish cancel, next page, send OTP, submit OTP and finish
 * actions to the view model, reading the mobile and code fields at click time. Two collectors run
 * in separate coroutines against the same view model, and the OK button's enabled state is
 * recomputed here whenever either text field changes.
 */
package net.idik.timo.ui.pages.profile.security.account.delete

import android.os.Bundle
import androidx.core.widget.addTextChangedListener
import androidx.lifecycle.lifecycleScope
import base.BaseActivity
import by.kirich1409.viewbindingdelegate.viewBinding
import kotlinx.coroutines.launch
import net.idik.timo.ui.R
import net.idik.timo.ui.databinding.ContentDeleteAccountBinding
import org.koin.androidx.viewmodel.ext.android.viewModel
import views.setOnClick

class DeleteAccountActivity : BaseActivity(R.layout.activity_delete_account) {
    private val viewModel: DeleteAccountViewModel by viewModel()
    private val viewBinding by viewBinding(ContentDeleteAccountBinding::bind, R.id.content_root)

    /**
     * Each collector gets its own launch, so one that suspends indefinitely does not keep the
     * other from starting; both are cancelled with the lifecycle scope.
     */
    init {
        lifecycleScope.launch {
            DeleteAccountCollector(viewModel)
        }
        lifecycleScope.launch {
            DeleteAccountStateCollector(viewModel)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewBinding.cancelButton.setOnClick(this, false) {
            viewModel.publish { cancel() }
        }
        viewBinding.nextButton.setOnClick(this, false) {
            viewModel.publish { nextPage() }
        }
        viewBinding.sendOtpButton.setOnClick(this, true) {
            viewModel.publish { sendOtp(viewBinding.mobileEditText.text.toString()) }
        }
        viewBinding.okButton.setOnClick(this, false) {
            viewModel.publish {
                submitOtp(
                    viewBinding.mobileEditText.text.toString(),
                    viewBinding.otpEditText.text.toString()
                )
            }
        }
        viewBinding.finishPageButton.setOnClick(this, false) {
            viewModel.publish { finish() }
        }
        // The trailing lambda is the afterTextChanged callback, so the check sees the final text
        // after every edit to either field.
        viewBinding.mobileEditText.addTextChangedListener {
            updateButtonState()
        }
        viewBinding.otpEditText.addTextChangedListener {
            updateButtonState()
        }
    }

    // OK is only enabled once an 11-digit mobile number and a 6-digit code are entered.
    fun updateButtonState() {
        // Only lengths are compared, not characters; a null text gives a null length, which equals
        // neither 11 nor 6, so the button stays disabled.
        viewBinding.okButton.isEnabled =
            viewBinding.mobileEditText.text?.length == 11 && viewBinding.otpEditText.text?.length == 6
    }

    companion object
}
