/*
 * Lets the user change the data access password. One watcher on the new and confirm fields asks
 * the view model's validatePassword whether OK may be enabled, and OK publishes an update with the
 * old, new and confirm values read at click time. The collector is given both the view model and
 * the binding, so it can act on the views directly.
 */
package net.idik.timo.ui.pages.profile.security.data.access

import android.os.Bundle
import android.text.TextWatcher
import androidx.lifecycle.lifecycleScope
import base.ActivityAnnotation
import base.BaseActivity
import by.kirich1409.viewbindingdelegate.viewBinding
import kotlinx.coroutines.launch
import net.idik.timo.ui.R
import net.idik.timo.ui.databinding.ContentDataAccessPasswordSettingsBinding
import org.koin.androidx.viewmodel.ext.android.viewModel
import views.setOnClick
import watchers.PasswordTextWatcher

@ActivityAnnotation
class DataAccessPasswordSettingsActivity :
    BaseActivity(R.layout.activity_data_access_password_settings) {
    private val viewModel: DataAccessPasswordSettingsViewModel by viewModel()
    private val viewBinding by viewBinding(ContentDataAccessPasswordSettingsBinding::bind, R.id.contentRoot)

    init {
        lifecycleScope.launch { DataAccessPasswordCollector(viewModel, viewBinding) }
    }

    /**
     * The lambda runs only when watched text changes, which can only happen after onCreate
     * attaches it. The old password field is not watched, so editing it alone never re-checks the
     * button.
     */
    private val textWatcher: TextWatcher = PasswordTextWatcher {
        viewBinding.okButton.isEnabled = viewModel.validatePassword(
            viewBinding.newPasswordEditText.text.toString(),
            viewBinding.confirmPasswordEditText.text.toString()
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewBinding.newPasswordEditText.addTextChangedListener(textWatcher)
        viewBinding.confirmPasswordEditText.addTextChangedListener(textWatcher)
        viewBinding.showPasswordButton.setOnClickListener {
            // Here it is the clicked view that setOnClickListener passes in.
            viewModel.publish { changePasswordVisibility(it) }
        }
        viewBinding.okButton.setOnClick(this, true) {
            viewModel.publish {
                updatePassword(
                    oldPassword = viewBinding.oldPasswordEditText.text.toString(),
                    newPassword = viewBinding.newPasswordEditText.text.toString(),
                    confirmPassword = viewBinding.confirmPasswordEditText.text.toString(),
                )
            }
        }
    }

    companion object
}
