/*
 * Hosts the sign-up intro screen and keeps its current step in LoginViewModel.stepState, so that
 * back steps rewind to defaultState before the activity closes.
 */
package net.idik.timo.ui.login.mobile

import android.content.ContextWrapper
import android.content.Intent
import android.os.Bundle
import androidx.core.view.g1_2
import app.base.BaseActivity
import app.base.SlideTransition
import app.ui.binding.DispatchingObserver
import app.ui.observers.LoginViewModel
import net.idik.timo.R

@SlideTransition
class LoginActivity : BaseActivity() {

    companion object {
        const val defaultState = 0

        fun createIntent(context: ContextWrapper): Intent =
            g1_2.ʿ(context, LoginActivity::class.java, arrayOf())
    }

    private val viewModel by lazy(LazyThreadSafetyMode.NONE) {
        com.google.firebase.a_2.ʿ(this, LoginViewModel::class) as LoginViewModel
    }

    /**
     * Back from any step other than defaultState, null included, resets the step and stays on
     * screen. For example, at step 2 the first back goes to 0 and the second closes the activity.
     */
    override fun onBackPressed() {
        if (viewModel.stepState.value == defaultState) {
            super.onBackPressed()
        } else {
            viewModel.stepState.value = defaultState
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_signup_intro)
        viewModel.stepState.observe(this, DispatchingObserver(this, 1))
    }
}
