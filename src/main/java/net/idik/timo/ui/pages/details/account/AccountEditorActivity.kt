/*
 * Hosts an editor for one account whose view model is built from the launching intent. Two
 * coroutines started at construction hand the activity to ClickHelper, and the menu items for
 * copying and deleting do the same. When the options menu is prepared, the color picker is filled
 * from the loaded state. A color pick or a sync retry then writes the edited fields back into the
 * view model's mutable state through saveAccount.
 */
package net.idik.timo.ui.pages.details.account

import accountdata.AccountData
import accountmodel.AccountViewModel
import accountstate.AccountDetailUiState
import android.view.Menu
import android.view.MenuItem
import androidx.lifecycle.lifecycleScope
import base.BaseActivity
import bindingdelegate.viewBinding
import databinding.ContentAccountEditorBinding
import helper.ClickHelper
import kotlinx.coroutines.launch
import net.idik.timo.ui.pages.commons.editor.action.ColorPickerActionView
import net.idik.timo.ui.pages.commons.editor.action.SyncStatusActionView
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import res.R
import sync.SyncManager
import sync.SyncState

class AccountEditorActivity : BaseActivity(R.layout.activity_account_editor) {
    /**
     * Injected lazily by Koin on first access.
     */
    private val syncManager: SyncManager by inject()
    /**
     * Binds against the view with id contentRoot, so the activity layout must contain that id.
     */
    private val viewBinding: ContentAccountEditorBinding by viewBinding { activity ->
        ContentAccountEditorBinding.bind(activity.findViewById(R.id.contentRoot))
    }
    /**
     * The intent is handed to the view model's factory as a parameter, so its extras decide what
     * the view model loads.
     */
    private val viewModel: AccountViewModel by viewModel { parametersOf(intent) }
    private var colorPickerView: ColorPickerActionView? = null
    private var syncStatusView: SyncStatusActionView? = null
    private var syncState: SyncState? = null

    /**
     * Launched at construction on lifecycleScope, so both collectors start before onCreate and are
     * cancelled when the lifecycle is destroyed.
     */
    init {
        lifecycleScope.launch {
            ClickHelper.collectAccount(this@AccountEditorActivity)
        }
        lifecycleScope.launch {
            ClickHelper.collectState(this@AccountEditorActivity)
        }
    }

    override fun onBackPressed() {
        // The lambda lets ClickHelper fall back to the default back handling; whether it runs is
        // up to ClickHelper.
        ClickHelper.handleBack(this, this, toMain = true) { super.onBackPressed() }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_editor_account, menu)
        return super.onCreateOptionsMenu(menu)
    }

    /**
     * Each handled item starts a coroutine and returns true at once, so the event is consumed
     * before the ClickHelper call finishes.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            R.id.action_copy_account -> {
                lifecycleScope.launch { ClickHelper.copyAccount(this@AccountEditorActivity) }
                true
            }
            R.id.action_copy_cipher -> {
                lifecycleScope.launch { ClickHelper.copyCipher(this@AccountEditorActivity) }
                true
            }
            R.id.action_delete -> {
                lifecycleScope.launch { ClickHelper.deleteAccount(this@AccountEditorActivity) }
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    /**
     * Runs each time the menu is prepared, so the action views and their listeners are looked up
     * again every time. If the state is not Loaded, the picker gets null as its selected color.
     */
    override fun onPrepareOptionsMenu(menu: Menu?): Boolean {
        colorPickerView = menu?.findItem(R.id.action_color_picker)?.actionView as? ColorPickerActionView
        colorPickerView?.setSelectedColor((viewModel.state.value as? AccountDetailUiState.Loaded)?.data?.color)
        colorPickerView?.setOnColorPickedListener {
            // saveAccount is an extension on the binding, so it is called inside run on
            // viewBinding.
            viewBinding.run { saveAccount() }
        }
        syncStatusView = menu?.findItem(R.id.action_sync_status)?.actionView as? SyncStatusActionView
        syncStatusView?.setOnRetry {
            viewBinding.run { saveAccount() }
        }
        // Passes the current syncState to the view as is, including null.
        syncStatusView?.setSyncState(syncState)
        return super.onPrepareOptionsMenu(menu)
    }

    // Writes the edited fields back into the loaded state; the state must already be loaded.
    private fun ContentAccountEditorBinding.saveAccount() {
        val currentState = viewModel.state.value as AccountDetailUiState.Loaded
        // extra is copied from the current data because the editor has no field for it. color is
        // taken from the picker, so if no picker view was found the saved color becomes null even
        // when the loaded data had one.
        val updatedData = AccountData(
            title = title.text.toString(),
            account = account.text.toString(),
            cipher = cipher.text.toString(),
            remark = remark.text.toString(),
            color = colorPickerView?.getSelectedColor(),
            extra = currentState.data.extra
        )
        val updatedState = currentState.copy(data = updatedData)
        viewModel.mutableState.value = updatedState
    }

    companion object
}
