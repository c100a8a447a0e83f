/*
 * Login screen driven by LoginViewModel. The view model's start is launched from the constructor,
 * and back presses are routed through the view model's state.
 */
package net.idik.timo.ui.pages.login.mobile

import androidx.lifecycle.lifecycleScope
import base.BaseActivity
import kotlinx.coroutines.launch
import net.idik.timo.ui.R
import org.koin.androidx.viewmodel.ext.android.viewModel
import state.LoginState
import viewmodel.LoginViewModel

class LoginActivity : BaseActivity(R.layout.activity_login_by_mobile) {

    companion object {
        val initialStep = 0
    }

    private val viewModel: LoginViewModel by viewModel()

    init {
        lifecycleScope.launch {
            viewModel.start()
        }
    }

    // Back from the Code state returns to the Mobile state.
    override fun onBackPressed() {
        viewModel.run {
            state.value.let { state ->
                if (state is LoginState.Code)
                    // The state is written directly on the view model, and the mobile number
                    // already entered is carried back into the Mobile state.
                    mutableState.value = LoginState.Mobile(state.mobile, 2)
                else super.onBackPressed()
            }
        }
    }


}
