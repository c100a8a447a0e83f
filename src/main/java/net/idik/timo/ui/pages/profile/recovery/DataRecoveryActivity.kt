/*
 * Drives data import and export recovery. Loading starts from the constructor on the lifecycle
 * scope, back presses go to a handler, and errors passed to showErrorDialog offer retry, continue
 * export or cancel. The dialog field keeps at most one error dialog on screen. onAuthExpired shows
 * a long toast saying the operation stopped and then finishes the activity.
 */
package net.idik.timo.ui.pages.profile.recovery

import android.app.AlertDialog
import android.widget.Toast
import androidx.activity.addCallback
import androidx.lifecycle.lifecycleScope
import base.ActivityAnnotation
import base.BaseActivity
import migrationtasks.BackPressHandler
import migrationtasks.ViewModelLazyInitializer
import net.idik.timo.ui.R
import recoveryerrors.RecoveryError
import recoveryerrors.RecoveryErrorCode
import recoverymodel.DataRecoveryViewModel
import recoverytasks.DataRecoveryLoadBlock
import recoverytasks.DialogButtonListener
import recoverytasks.DialogPositiveListener
import resourcing.ResourceFactory
import util.errorMessage

@ActivityAnnotation
class DataRecoveryActivity : BaseActivity(R.layout.activity_data_recovery) {

    private val resources = ResourceFactory.createResources()
    private val viewModel: DataRecoveryViewModel by lazy(
        LazyThreadSafetyMode.NONE,
        ViewModelLazyInitializer(this, 3)
    )
    private var dialog: AlertDialog? = null

    init {
        lifecycleScope.ʻ(DataRecoveryLoadBlock(this, null))
        onBackPressedDispatcher.addCallback(onBackPressed = BackPressHandler(8, this))
    }

    override fun onDestroy() {
        // Dismissing here keeps a dialog that is still showing from outliving the activity window.
        dialog?.dismiss()
        dialog = null
        super.onDestroy()
        resources.close()
    }

    override fun onAuthExpired() {
        Toast.makeText(
            this,
            "登录状态已失效或账号已切换，数据导入/导出已安全停止。请确认账号后再试（${RecoveryErrorCode.AUTHENTICATION_REQUIRED.message()}）。",
            Toast.LENGTH_LONG
        ).show()
        finish()
    }

    companion object {
        fun showErrorDialog(activity: DataRecoveryActivity, error: RecoveryError, onContinueExport: () -> Unit) {
            // If a dialog is already showing, the new error is dropped; if the field is null or
            // the old dialog was dismissed, a new dialog replaces it.
            if (activity.dialog?.isShowing != true) {
                activity.dialog = AlertDialog.Builder(activity)
                    .setTitle(error.title)
                    .setMessage(error.errorMessage())
                    .setPositiveButton("重试", DialogPositiveListener(activity, 0))
                    .setNeutralButton("继续导出", DialogButtonListener(0, onContinueExport))
                    .setNegativeButton("取消", DialogPositiveListener(activity, 1))
                    .setCancelable(false)
                    .create().also { it.show() }
            }
        }
    }
}
