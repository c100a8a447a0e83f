/*
 * Hosts the reset data access password flow. A collector is started at construction, and a back
 * handler walks the view model's state back one step instead of closing.
 */
package net.idik.timo.ui.pages.profile.security.data.access.reset

import androidx.lifecycle.lifecycleScope
import base.ActivityAnnotation
import base.BaseActivity
import kotlinx.coroutines.launch
import net.idik.timo.ui.R
import org.koin.androidx.viewmodel.ext.android.viewModel
import resetmodel.ResetDataAccessPasswordViewModel
import resetstate.ResetPasswordDraft
import resetstate.ResetPasswordInput
import resetstate.ResetPasswordSubmit

@ActivityAnnotation
class ResetDataAccessPasswordActivity :
    BaseActivity(R.layout.activity_reset_data_access_password) {
    private val viewModel: ResetDataAccessPasswordViewModel by viewModel()

    init {
        lifecycleScope.launch { ResetDataAccessPasswordCollector(viewModel) }
    }

    // Steps back to the previous page state; only the first state leaves the screen.
    override fun onBackPressed() {
        // Each step writes mutableState directly and carries date, mobile and text forward. Trace:
        // from ResetPasswordSubmit, one press gives ResetPasswordInput, a second gives
        // ResetPasswordDraft, and a third calls super.onBackPressed if that state is neither Input
        // nor Submit.
        when (val state = viewModel.state.value) {
            is ResetPasswordInput -> {
                viewModel.mutableState.value =
                    ResetPasswordDraft(
                        date = state.date,
                        mobile = state.mobile,
                        text = state.text
                    )
            }
            is ResetPasswordSubmit -> {
                viewModel.mutableState.value =
                    ResetPasswordInput(
                        date = state.date,
                        mobile = state.mobile,
                        text = state.text
                    )
            }
            else -> super.onBackPressed()
        }
    }
}
