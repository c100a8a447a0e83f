/*
 * Hosts the cloud service screen by making the CloudServicePage composable the content once base
 * setup in onCreate has run.
 */
package net.idik.timo.ui.pages.sync

import android.os.Bundle
import androidx.activity.compose.setContent
import compose.BaseComposeActivity

class CloudServiceActivity : BaseComposeActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContent {
            CloudServicePage()
        }
    }
}
