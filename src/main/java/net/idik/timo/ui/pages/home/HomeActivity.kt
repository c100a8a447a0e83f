/*
 * Home screen built around a view pager. Coroutines registered in the constructor refresh the user
 * view model, attach the lazily built pager adapter and notify it. onCreate sets up the window and
 * uses a launch counter in app preferences to decide whether to show a rating dialog. Back first
 * moves the pager from page 0 to page 1 when there is more than one page.
 */
package net.idik.timo.ui.pages.home

import android.os.Bundle
import androidx.lifecycle.lifecycleScope
import base.BaseActivity
import base.HomePage
import binding.viewBinding
import kotlinx.coroutines.launch
import net.idik.timo.ui.R
import net.idik.timo.ui.databinding.ActivityHomeBinding
import org.koin.androidx.viewmodel.ext.android.viewModel
import prefs.appPreferences
import rating.LikeMeDialog
import user.UserViewModel
import window.setupWindow

@HomePage
class HomeActivity : BaseActivity(R.layout.activity_home) {
    companion object

    /**
     * NONE mode skips synchronization, so the adapter must be created and read on one thread, as
     * the lifecycle coroutines and callbacks here are.
     */
    val lazyPager by lazy(LazyThreadSafetyMode.NONE) {
        ComponentPagerAdapter(this)
    }
    private val viewBinding by viewBinding(ActivityHomeBinding::bind)
    private val userState: UserViewModel by viewModel()

    init {
        // launchWhenCreated waits until the activity reaches CREATED, so the view model is not
        // resolved before onCreate has run.
        lifecycleScope.launchWhenCreated {
            userState.refresh()
        }
        lifecycleScope.ʻ {
            viewBinding.viewPager.adapter = lazyPager
        }
        lifecycleScope.ʻ {
            lazyPager.notifyDataSetChanged()
        }
    }

    // From the first page, back moves to the second page before leaving the screen.
    override fun onBackPressed() {

        // With two pages and page 0 showing, back moves to page 1. On page 1, or with no adapter
        // set (count treated as 0), it falls through to the dispatcher.
        if ((viewBinding.viewPager.adapter?.itemCount ?: 0) > 1 && viewBinding.viewPager.currentItem == 0) {
            viewBinding.viewPager.setCurrentItem(1, true)
        } else if (onBackPressedDispatcher.hasEnabledCallbacks()) onBackPressedDispatcher.onBackPressed()
        else moveTaskToBack(true)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setupWindow(this)
        // Creates the view model up front.
        userState
        LikeMeDialog(this, 0).also {
            val likeME = appPreferences().getInt("LikeME", 0)
            // The prompt shows once, on the sixth start; counting stops afterwards.
            if (likeME <= 5) {
                if (likeME == 5) {
                    it.show()
                }
                // The counter goes 0, 1, … 5; at 5 the dialog shows and 6 is stored, and from then
                // on the check blocks further writes.
                appPreferences().edit().putInt("LikeME", likeME + 1).apply()
            }
        }
    }
}
