/*
 * Hosts a Compose screen that shows DateDetailContent with two lazily created holders, starting in
 * list overview mode.
 */
package net.idik.timo.ui.pages.details.date

import android.os.Bundle
import androidx.activity.compose.setContent
import composebase.BaseComposeActivity

class DateDetailActivity : BaseComposeActivity() {
    /**
     * Passed as Lazy, so a holder is built only when the content first reads it.
     */
    private val toolbarHolder: Lazy<ToolbarHolder> = lazy { ToolbarHolder() }
    private val contentHolder: Lazy<ContentHolder> = lazy { ContentHolder() }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent {
            DateDetailContent(
                toolbarHolder = toolbarHolder,
                contentHolder = contentHolder,
                initialMode = OverviewMode.LIST
            )
        }
    }

}
