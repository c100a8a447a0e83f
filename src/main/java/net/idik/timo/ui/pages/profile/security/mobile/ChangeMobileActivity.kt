/*
 * Hosts the change-mobile flow: a collector runs against the view model from construction. Back
 * presses rewind the view model's state through its pages before the activity is allowed to close.
 */
package net.idik.timo.ui.pages.profile.security.mobile

import androidx.lifecycle.lifecycleScope
import base.ActivityAnnotation
import base.BaseActivity
import kotlinx.coroutines.launch
import mobilemodel.ChangeMobileViewModel
import mobilestate.ChangeMobileConfirmState
import mobilestate.ChangeMobileOtpState
import mobilestate.ChangeMobileVerifyDraft
import mobilestate.ChangeMobileVerifyState
import net.idik.timo.ui.R
import org.koin.androidx.viewmodel.ext.android.viewModel

@ActivityAnnotation
class ChangeMobileActivity : BaseActivity(R.layout.activity_change_mobile) {
    private val viewModel: ChangeMobileViewModel by viewModel()

    init {
        lifecycleScope.launch { ChangeMobileCollector(viewModel) }
    }

    // Steps back to the previous page state; only the first state leaves the screen.
    override fun onBackPressed() {
        // Branches are tried in order, and each one rebuilds the previous state from all seven
        // fields (phone, token, oldMobile, newMobile, created, updated and code), so those values
        // carry over when stepping back. The write goes to mutableState directly, not through
        // publish.
        when (val state = viewModel.state.value) {
            is ChangeMobileVerifyState -> {
                viewModel.mutableState.value =
                    ChangeMobileConfirmState(
                        phone = state.phone,
                        token = state.token,
                        oldMobile = state.oldMobile,
                        newMobile = state.newMobile,
                        created = state.created,
                        updated = state.updated,
                        code = state.code
                    )
            }
            is ChangeMobileOtpState -> {
                viewModel.mutableState.value =
                    ChangeMobileVerifyState(
                        phone = state.phone,
                        token = state.token,
                        oldMobile = state.oldMobile,
                        newMobile = state.newMobile,
                        created = state.created,
                        updated = state.updated,
                        code = state.code
                    )
            }
            is ChangeMobileVerifyDraft -> {
                // Trace: from ChangeMobileVerifyDraft, presses go to ChangeMobileOtpState, then
                // ChangeMobileVerifyState, then ChangeMobileConfirmState. A fourth press reaches
                // super.onBackPressed only if the confirm state matches none of the three
                // branches.
                viewModel.mutableState.value =
                    ChangeMobileOtpState(
                        phone = state.phone,
                        token = state.token,
                        oldMobile = state.oldMobile,
                        newMobile = state.newMobile,
                        created = state.created,
                        updated = state.updated,
                        code = state.code
                    )
            }
            else -> super.onBackPressed()
        }
    }
}
