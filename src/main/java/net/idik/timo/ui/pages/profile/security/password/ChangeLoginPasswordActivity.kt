/*
 * Password-change screen that keeps its confirm button enabled only while every password field has
 * an acceptable length. Each of the three text fields re-runs updateConfirmButton after every
 * edit. That function reads all three fields together, so the button state always reflects the
 * current contents of all of them.
 */
package net.idik.timo.ui.pages.profile.security.password

import android.os.Bundle
import android.view.View
import androidx.core.widget.doAfterTextChanged
import androidx.lifecycle.ViewModelProvider
import base.BaseActivity
import net.idik.timo.ui.R
import net.idik.timo.ui.databinding.ActivityChangeLoginPasswordBinding
import util.debounceClick
import viewbinding.viewBinding

class ChangeLoginPasswordActivity : BaseActivity(R.layout.activity_change_login_password) {

    val viewBinding by viewBinding(ActivityChangeLoginPasswordBinding::bind)

    /**
     * Created through ViewModelProvider on first access, so it is scoped to this activity.
     */
    private val viewModelLazy: ChangeLoginPasswordViewModel by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        ViewModelProvider(this)[ChangeLoginPasswordViewModel::class.java]
    }

    companion object {
        // Enables the confirm button only when all three passwords have a valid length.
        @JvmStatic
        fun ChangeLoginPasswordActivity.updateConfirmButton()  {
            with(viewBinding) {
                // Null text becomes an empty string, whose length 0 fails every check below.
                val oldPass = oldPasswordEditText.text?.toString().orEmpty()
                val newPass = newPasswordEditText.text?.toString().orEmpty()
                val confirmPass = confirmPasswordEditText.text?.toString().orEmpty()
                // The old password has only a lower bound, while the new and confirm fields must
                // be 6 to 20 characters inclusive. For example, an old password of 6 characters, a
                // new one of 21 and a confirm of 8 leaves the button disabled.
                confirmButton.isEnabled = oldPass.length >= 6 &&
                        newPass.length in 6..20 &&
                        confirmPass.length in 6..20
                // Any edit to any field hides the error message.
                errorTextView.visibility = View.GONE
            }
        }

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewBinding.apply {
            oldPasswordEditText.doAfterTextChanged { updateConfirmButton() }
            newPasswordEditText.doAfterTextChanged { updateConfirmButton() }
            confirmPasswordEditText.doAfterTextChanged { updateConfirmButton() }
            confirmButton.debounceClick(this@ChangeLoginPasswordActivity, true) {

            }
        }
    }
}
