/*
 * Initial password screen. Each edit in either password field re-evaluates the confirm button and
 * hides the error text. Confirming stores the first field's value through the account repository
 * and finishes the activity. Back presses are swallowed, so back cannot leave this screen.
 */
package net.idik.timo.ui.pages.login.password

import android.os.Bundle
import android.view.View
import androidx.core.widget.doAfterTextChanged
import base.BaseActivity
import binding.viewBinding
import ext.launchOnClick
import net.idik.timo.ui.R
import net.idik.timo.ui.databinding.ActivitySetInitialPasswordBinding
import org.koin.android.ext.android.inject
import repository.AccountRepository

class SetInitialPasswordActivity : BaseActivity(R.layout.activity_set_initial_password) {

    companion object {
        // Both passwords must be 6 to 20 characters long.
        fun SetInitialPasswordActivity.updateConfirmButton() {
            val firstPassword = viewBinding.newPasswordEditText.text?.toString().orEmpty()
            val againstPassword = viewBinding.confirmPasswordEditText.text?.toString().orEmpty()
            // Each field is length-checked and the two must match; for example, 5 or 21 characters in either field
            // keeps the button disabled.
            viewBinding.confirmButton.isEnabled = firstPassword.length in 6..20 && againstPassword.length in 6..20 &&
                firstPassword == againstPassword
            // Any edit hides a previously shown error, even when the button stays disabled.
            viewBinding.errorTextView.visibility = View.GONE
        }
    }

    private val viewBinding by viewBinding(ActivitySetInitialPasswordBinding::bind)

    private val lazyField: AccountRepository by inject()

    // Back is ignored on this screen.
    override fun onBackPressed() {

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        viewBinding.newPasswordEditText.doAfterTextChanged { updateConfirmButton() }

        viewBinding.confirmPasswordEditText.doAfterTextChanged { updateConfirmButton() }

        viewBinding.confirmButton.launchOnClick(this, true) {
            // Only the first field is sent. The button can only be enabled while both fields
            // match, so this equals the confirmation at the moment it was enabled.
            lazyField.setInitialPassword(viewBinding.newPasswordEditText.text?.toString().orEmpty())
            // finish runs only when setInitialPassword returns without throwing, so a failure
            // keeps the user on this screen.
            finish()
        }
    }
}
