/*
 * Hosts a single snapshot's detail in Compose by drawing SnapshotDetailScreen inside TimoTheme
 * after the base onCreate. The view model is built lazily on first access without thread
 * synchronization, so it should be read from the main thread.
 */
package net.idik.timo.ui.pages.snapshot.detail

import android.os.Bundle
import androidx.activity.compose.setContent
import base.ActivityAnnotation
import basecompose.BaseComposeActivity
import net.idik.timo.ui.theme.TimoTheme
import providers.DetailOwnerProvider
import providers.ViewBindingInflater

@ActivityAnnotation
class DocSnapshotDetailActivity : BaseComposeActivity() {

    val viewModel by lazy(
        LazyThreadSafetyMode.NONE,
        ViewBindingInflater(this, DetailOwnerProvider(this, 1), 0)
    )

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContent {
            TimoTheme {
                SnapshotDetailScreen()
            }
        }
    }
}
