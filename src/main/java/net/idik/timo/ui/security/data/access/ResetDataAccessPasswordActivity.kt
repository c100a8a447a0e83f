/*
 * Resets the data-access password in three steps shown one at a time in R.id.container.
 * PasscodeViewModel.stepState holds the step. Observing it swaps the fragment, and the back button
 * steps the state down until step 0, where it leaves the activity.
 */
package net.idik.timo.ui.security.data.access

import android.os.Bundle
import app.base.BaseActivity
import app.base.SlideTransition
import net.idik.timo.R
import androidx.fragment.app.Fragment
import app.passcode.HostFragment
import app.passcode.MobileInputFragment
import app.passcode.PasscodeInputFragment
import app.passcode.PasscodeViewModel

@SlideTransition
class ResetDataAccessPasswordActivity: BaseActivity() {

    private val viewModel: PasscodeViewModel by lazy(LazyThreadSafetyMode.NONE) {
        com.google.firebase.a_2.ʿ(this, PasscodeViewModel::class)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_reset_data_access_password)
        // Null steps are skipped. Each non-null value, including the current one delivered when
        // the activity starts, goes to showStep.
        viewModel.stepState.observe(this) { step -> step?.let { showStep(it) } }
    }

    /**
     * The fragment of [step] in the container unless it already shows: 0 the mobile number, 1 the
     * SMS code, 2 the new password. The number's enter animation runs when it replaces a fragment.
     */
    private fun showStep(step: Int) {
        val current = supportFragmentManager.findFragmentById(R.id.container)
        val next: Fragment = when (step) {
            // At first start current is null and the flag is false. Going back from step 1
            // replaces a PasscodeInputFragment, so the flag is true.
            0 -> if (current is MobileInputFragment) return else MobileInputFragment().apply {
                arguments = Bundle(1).apply { putBoolean("ARG_WITH_ENTER_TRANSITION_ANIMATION", current != null) }
            }
            1 -> if (current is PasscodeInputFragment) return else PasscodeInputFragment()
            2 -> if (current is HostFragment) return else HostFragment()
            else -> return
        }
        // replace is used without a back stack, so fragments are never popped by the system.
        // onBackPressed moves between steps instead.
        supportFragmentManager.beginTransaction().replace(R.id.container, next, null).commit()
    }

    override fun onBackPressed() {
        // For example, at step 2 back sets step 1 and the observer shows PasscodeInputFragment. At
        // step 0 the default back closes the activity.
        if (viewModel.stepState.value != null && viewModel.stepState.value == 0) {
            super.onBackPressed()
        } else {
            viewModel.stepState.value = viewModel.stepState.value?.minus(1)
        }
    }

    companion object {
        const val DEFAULT_VALUE = 0
    }
}
