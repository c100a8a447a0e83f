/*
 * Runs the copy screen for shared content. A collector starts in lifecycleScope at construction,
 * and an import job runs in the activity's own main scope. The import job restarts on each create
 * and each new intent, and every restart cancels the previous job before launching
 * copySharedContent.
 */
package net.idik.timo.ui.pages.share.copy

import android.content.Intent
import android.os.Bundle
import androidx.lifecycle.lifecycleScope
import base.ActivityAnnotation
import base.BaseActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import lazyinit.ViewModelLazyInitializer
import resources.LayoutResources

@ActivityAnnotation
class CopyActivity : BaseActivity(LayoutResources.activity_sharein), CoroutineScope by MainScope() {

    var importJob: Job? = null

    var sharedText: CharSequence? = null

    val viewModel by lazy(LazyThreadSafetyMode.NONE, ViewModelLazyInitializer(this, 25))
    val shareIntentLazy by lazy(LazyThreadSafetyMode.NONE, ViewModelLazyInitializer(this, 26))

    init {
        // Tying collection to lifecycleScope makes it end when the activity is destroyed.
        lifecycleScope.launch { collectCopyEvents() }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Cancelling before reassigning keeps at most one tracked copy job running.
        importJob?.cancel(null)
        importJob = launch { copySharedContent() }
    }


    override fun onDestroy() {
        importJob?.cancel(null)
        // Drops the held text so it does not outlive the activity.
        sharedText = null
        super.onDestroy()
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)

        // Swapping the intent first lets the job launched below see the new share through
        // getIntent().
        setIntent(intent)

        importJob?.cancel(null)
        importJob = launch { copySharedContent() }
    }
}
