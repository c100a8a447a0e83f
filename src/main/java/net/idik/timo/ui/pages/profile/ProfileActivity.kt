/*
 * Shows the profile settings rows and sends each row's clicks to the same listener type, told
 * apart by an index from 0 to 4. Loading starts from the constructor on the lifecycle scope,
 * before onCreate runs. The cloud service row is hidden yet still gets its listener.
 */
package net.idik.timo.ui.pages.profile

import activitybinding.activityViewBinding
import android.os.Bundle
import android.view.View
import androidx.lifecycle.lifecycleScope
import base.BaseActivity
import bindinginflate.ViewBindingInflater
import kotlinx.coroutines.launch
import net.idik.timo.ui.R
import net.idik.timo.ui.databinding.ContentProfileBinding
import profileactions.ProfileClickListener
import profileactions.ProfileLoadBlock
import profileactions.ProfileViewModelInitializer

class ProfileActivity : BaseActivity(R.layout.activity_profile) {

    private val viewModel by lazy(LazyThreadSafetyMode.NONE, ProfileViewModelInitializer(this, 0))
    private val viewBinding: ContentProfileBinding by activityViewBinding(
        ViewBindingInflater(R.id.settingContainer, 25)
    )

    init {
        // Launched from init, so the coroutine is created before onCreate, and lifecycleScope
        // cancels it when the activity is destroyed.
        lifecycleScope.launch(block = ProfileLoadBlock(this, null))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The row is still wired below, so showing it again only needs this line changed.
        viewBinding.cloudServiceRow.visibility = View.GONE
        viewBinding.cloudServiceRow.setOnClickListener(ProfileClickListener(this, 0))
        viewBinding.dataRecoveryRow.setOnClickListener(ProfileClickListener(this, 1))
        viewBinding.migrationRow.setOnClickListener(ProfileClickListener(this, 2))
        viewBinding.aboutRow.setOnClickListener(ProfileClickListener(this, 3))
        viewBinding.logoutRow.setOnClickListener(ProfileClickListener(this, 4))
    }

    companion object
}
