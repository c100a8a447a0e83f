/*
 * Hosts the Compose home screen: it sets HomeScreen as the content, then launches a refresh of the
 * injected home repository in the activity's lifecycle scope.
 */
package net.idik.timo.ui.pages.home

import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.lifecycle.lifecycleScope
import base.HomePage
import compose.BaseComposeActivity
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject
import repository.AccountRepository
import repository.HomeRepository

@HomePage
class ComposableHomeActivity : BaseComposeActivity() {

    val firstLazy: AccountRepository by inject()
    val secondLazy: HomeRepository by inject()

    // Without enabled back callbacks the task goes to the background instead of finishing.
    override fun onBackPressed() {
        if (onBackPressedDispatcher.hasEnabledCallbacks()) onBackPressedDispatcher.onBackPressed()
        else moveTaskToBack(true)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent {
            HomeScreen()
        }
        // The refresh starts after setContent, so the screen is composed before data arrives, and
        // the coroutine is cancelled when the activity is destroyed.
        lifecycleScope.launch {
            secondLazy.refresh()
        }
    }
}
