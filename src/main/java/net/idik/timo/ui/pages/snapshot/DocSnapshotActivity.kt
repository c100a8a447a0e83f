/*
 * Hosts the snapshot list in Compose by drawing ListSnapshotScreen inside TimoTheme once the base
 * activity has run onCreate. The view model is built lazily on first access without thread
 * synchronization, so it should be read from the main thread.
 */
package net.idik.timo.ui.pages.snapshot

import android.os.Bundle
import androidx.activity.compose.setContent
import base.ActivityAnnotation
import basecompose.BaseComposeActivity
import net.idik.timo.ui.theme.TimoTheme
import providers.ViewBindingInflater
import snapshots.SnapshotOwnerProvider

@ActivityAnnotation
class DocSnapshotActivity : BaseComposeActivity() {

    val viewModel by lazy(
        LazyThreadSafetyMode.NONE,
        ViewBindingInflater(this, SnapshotOwnerProvider(this, 1), 10)
    )

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContent {
            TimoTheme {
                ListSnapshotScreen()
            }
        }
    }
}
