/*
 * Hosts a Compose screen for moving guest data, passing it the lazily built view model and a back
 * callback that finishes the activity. A resource object is created along with the activity and
 * closed in onDestroy, before super.onDestroy runs.
 */
package net.idik.timo.ui.pages.profile.migration

import android.os.Bundle
import androidx.activity.addCallback
import androidx.activity.compose.setContent
import base.ActivityAnnotation
import composebase.ComposeBaseActivity
import migrationtasks.BackPressHandler
import migrationtasks.GuestMigrationScreen
import migrationtasks.ViewModelLazyInitializer
import resourcing.ResourceFactory

@ActivityAnnotation
class GuestDataMigrationActivity : ComposeBaseActivity() {
    private val resources = ResourceFactory.createResources()
    private val viewModel by lazy(LazyThreadSafetyMode.NONE, ViewModelLazyInitializer(this, 0))

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The system back press goes through BackPressHandler, separately from the screen's own
        // onBack callback.
        onBackPressedDispatcher.addCallback(onBackPressed = BackPressHandler(0, this))
        setContent {
            GuestMigrationScreen(viewModel = viewModel, onBack = {
                this@GuestDataMigrationActivity.finish()
            })
        }
    }

    override fun onDestroy() {
        resources.close()
        super.onDestroy()
    }
}
