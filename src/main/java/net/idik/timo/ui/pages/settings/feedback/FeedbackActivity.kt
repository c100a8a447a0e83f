/*
 * Activity hosting the feedback fragment. It gives the fragment's web view the first chance at
 * back presses and key events. It falls back to the default handling when no fragment is present
 * or the web view does not consume the event.
 */
package net.idik.timo.ui.pages.settings.feedback

import android.view.KeyEvent

import base.ActivityAnnotation
import base.BaseActivity

import by.kirich1409.viewbindingdelegate.viewBinding

import net.idik.timo.ui.R
import net.idik.timo.ui.databinding.ActivityFeedbackBinding

@ActivityAnnotation
class FeedbackActivity : BaseActivity(R.layout.activity_feedback) {

    private val viewBinding by viewBinding(ActivityFeedbackBinding::bind, R.id.root_view)

    override fun onBackPressed() {
        val fragment: FeedbackFragment? = viewBinding.fragment.getFragment()

        // Default back handling runs when the fragment is missing or back() returns false.
        if (fragment == null || !fragment.preAgentWeb.get().back()) {
            super.onBackPressed()
        }
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        val fragment: FeedbackFragment? = viewBinding.fragment.getFragment()

        return if (fragment == null || !fragment.preAgentWeb.get().handleKeyEvent(keyCode, event)) {
            super.onKeyDown(keyCode, event)
        } else true
    }

    companion object

}
