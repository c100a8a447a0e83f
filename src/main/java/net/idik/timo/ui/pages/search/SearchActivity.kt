/*
 * Search screen built on AtmoActivity whose UI is supplied through Jetpack Compose via setContent
 * during onCreate.
 */
package net.idik.timo.ui.pages.search

import android.os.Bundle
import androidx.activity.compose.setContent
import base.ActivityMarker
import compose.AtmoActivity

@ActivityMarker
class SearchActivity: AtmoActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent {
        }
    }

}
