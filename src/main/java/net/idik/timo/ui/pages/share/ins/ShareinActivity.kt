/*
 * Takes in shared content by collecting import state from construction and forwarding each new
 * intent to the view model's intentRequests. A new share is turned away with a dialog while the
 * tracked import job is still active.
 */
package net.idik.timo.ui.pages.share.ins

import android.content.Intent
import androidx.lifecycle.lifecycleScope
import base.ActivityAnnotation
import base.BaseActivity
import dialog.DialogHelper
import importing.ShareinViewModel
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import lazyinit.ViewModelLazyInitializer
import resources.LayoutResources
import viewmodel.ViewModelOwnerProvider

@ActivityAnnotation
class ShareinActivity : BaseActivity(LayoutResources.activity_sharein) {

    var importJob: Job? = null

    val viewModel by lazy(LazyThreadSafetyMode.NONE, ViewModelLazyInitializer(this, 28))
    val lazyService by lazy(LazyThreadSafetyMode.NONE, ViewModelLazyInitializer(this, 29))
    val repository by lazy(ViewModelOwnerProvider(10, this))

    init {
        lifecycleScope.launch { collectImportState() }
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        val ongoingJob = importJob

        // A null or finished job lets the share through. When the share is refused, the current
        // intent is left untouched.
        if (ongoingJob != null && ongoingJob.isActive) {
            DialogHelper.show("正在导入上一项内容，请完成后重新分享。")
            return
        }

        // The intent is replaced before the push so that the request is handled against the new
        // share. The pushed value itself is null.
        setIntent(intent)
        (viewModel as ShareinViewModel).intentRequests.push(null)
    }
}
