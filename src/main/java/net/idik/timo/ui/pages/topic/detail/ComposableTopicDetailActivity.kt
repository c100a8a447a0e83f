/*
 * Compose-based topic detail screen: once base setup in onCreate has run, the TopicDetailPage
 * composable becomes the whole content.
 */
package net.idik.timo.ui.pages.topic.detail

import android.os.Bundle
import androidx.activity.compose.setContent
import compose.BaseComposeActivity

class ComposableTopicDetailActivity : BaseComposeActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContent {
            TopicDetailPage()
        }
    }
}
