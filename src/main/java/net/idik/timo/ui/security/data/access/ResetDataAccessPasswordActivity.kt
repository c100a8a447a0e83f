package net.idik.timo.ui.security.data.access

import android.os.Bundle
import app.base.BaseActivity
import app.base.SlideTransition
import net.idik.timo.R
import app.dateview.LiveDataObserver
import app.passcode.PasscodeViewModel

@SlideTransition
class ResetDataAccessPasswordActivity: BaseActivity() {

    private val viewModel: PasscodeViewModel by lazy(LazyThreadSafetyMode.NONE) {
        com.google.firebase.a_2.ʿ(this, PasscodeViewModel::class)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_reset_data_access_password)
        viewModel.stepState.observe(this, LiveDataObserver(this, 2))
    }

    /**
     * Back steps through the flow one step at a time, e.g. 2 → 1 → 0, and only leaves the screen
     * from step 0.
     */
    override fun onBackPressed() {
        if (viewModel.stepState.value != null && viewModel.stepState.value == 0) {
            super.onBackPressed()
        } else {
            // If stepState is null, null?.minus(1) stays null, so Back is swallowed and the screen
            // stays open.
            viewModel.stepState.value = viewModel.stepState.value?.minus(1)
        }
    }

    companion object {
        const val DEFAULT_VALUE = 0
    }
}
