/*
 * HomeActivity shows topic pages in a ViewPager and keeps the current page in step with the
 * pageNumber LiveData of a lazily created view model. A page the view model posts scrolls the
 * pager, and a page the user selects is written back to the LiveData. The back key is handled
 * separately: it moves from the first page to the second, and from anywhere else it sends the task
 * to the background. A rate dialog is requested on each onCreate, including recreation after
 * configuration changes.
 */
package net.idik.timo.ui.home

import android.os.Bundle
import android.view.KeyEvent
import androidx.lifecycle.Observer
import androidx.viewpager.widget.ViewPager
import app.base.BaseActivity
import app.dialog.listeners.MarketLauncher
import app.gallery2.NoteEditViewModel
import app.handlers.NoteSyncViewModel
import net.idik.timo.R
import app.notelist.NoteListViewModel
import topic.pager.TopicsPagerAdapter
import app.topic.manage.TopicManageViewModel

class HomeActivity : BaseActivity() {

    companion object {
        const val startPageIndex = 0
        const val DEFAULT_VALUE = 0
    }

    /**
     * NONE skips locking, which holds only while these are read on the main thread, as lifecycle
     * callbacks are.
     */
    private val homeViewModel by lazy(LazyThreadSafetyMode.NONE) {
        com.google.firebase.a_2.ʿ(this, NoteSyncViewModel::class)
    }
    private val userViewModel by lazy(LazyThreadSafetyMode.NONE) {
        com.google.firebase.a_2.ʿ(this, NoteEditViewModel::class)
    }
    private val messageViewModel by lazy(LazyThreadSafetyMode.NONE) {
        com.google.firebase.a_2.ʿ(this, TopicManageViewModel::class)
    }
    private val themeViewModel by lazy(LazyThreadSafetyMode.NONE) {
        com.google.firebase.a_2.ʿ(this, NoteListViewModel::class)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.timo_activity_home)

        findViewById<ViewPager>(R.id.viewPager).apply {
            adapter = TopicsPagerAdapter(supportFragmentManager)

            // The observer is tied to the activity lifecycle, so page changes posted while the
            // activity is stopped are applied when it starts again.
            homeViewModel.pageNumber.observe(this@HomeActivity, Observer {
                setCurrentItem(it, true)
            })

            addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
                override fun onPageScrollStateChanged(state: Int) {
                    // no-op
                }

                override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
                    // no-op
                }

                override fun onPageSelected(position: Int) {
                    // Writing the selected position back means the view model keeps the last page
                    // across recreation of the activity.
                    homeViewModel.pageNumber.value = position
                }

            })
        }
        MarketLauncher.showRateDialog(this)
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        if (keyCode != KeyEvent.KEYCODE_BACK) {
            return super.onKeyDown(keyCode, event)
        }
        // Back on the first page goes to the second page, otherwise the task is moved to the background
        findViewById<ViewPager>(R.id.viewPager).apply {
            // For example, with 3 pages on page 0, back shows page 1, and a second back there
            // sends the task away. With one page, back always sends it away, so setCurrentItem(1)
            // never targets a missing page.
            if ((adapter?.count ?: 0) <= 1 || currentItem != startPageIndex) {
                moveTaskToBack(true)
                return true
            }
            setCurrentItem(1, true)
        }
        // Returning true consumes the key, so the default back handling that would finish the
        // activity never runs.
        return true
    }
}
