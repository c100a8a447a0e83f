/*
 * Shows the security settings menu: each of its four buttons passes an open-page action to the
 * view model's publish instead of navigating itself. A collector started when the activity is
 * constructed runs against the same view model.
 */
package net.idik.timo.ui.pages.profile.security

import android.os.Bundle
import androidx.lifecycle.lifecycleScope
import base.ActivityAnnotation
import base.BaseActivity
import by.kirich1409.viewbindingdelegate.viewBinding
import kotlinx.coroutines.launch
import net.idik.timo.ui.R
import net.idik.timo.ui.databinding.ContentSecuritySettingsBinding
import org.koin.androidx.viewmodel.ext.android.viewModel
import views.setOnClick

@ActivityAnnotation
class SecuritySettingsActivity : BaseActivity(R.layout.activity_security_settings) {
    private val viewModel: SecuritySettingsViewModel by viewModel()
    /**
     * Binds only the subtree under R.id.contentRoot, and the binding is first read in onCreate
     * after super.onCreate.
     */
    private val viewBinding by viewBinding(ContentSecuritySettingsBinding::bind, R.id.contentRoot)

    init {
        // Started from init, so it is launched before onCreate runs, and lifecycleScope cancels it
        // when the activity is destroyed.
        lifecycleScope.launch {
            SecuritySettingsCollector(viewModel)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewBinding.passwordButton.setOnClickListener {
            viewModel.publish { openPasswordSettings() }
        }
        viewBinding.dataAccessButton.setOnClickListener {
            viewModel.publish { openDataAccessPasswordSettings() }
        }
        viewBinding.mobileButton.setOnClickListener {
            viewModel.publish { openChangeMobile() }
        }
        // Unlike the other three buttons, delete account goes through the project's setOnClick
        // helper with this activity and false, not a plain listener.
        viewBinding.deleteAccountButton.setOnClick(this, false) {
            viewModel.publish { openDeleteAccount() }
        }
    }

    companion object
}
